/*
 * Payload-free event created only through its nested Builder; the type is the signal.
 */
package de.zalvatra.app.mufin;

public class StartRecordingEvent {
    private StartRecordingEvent(Builder builder) { }

    public static class Builder {
        public StartRecordingEvent build() {
            return new StartRecordingEvent(this);
        }
    }
}
