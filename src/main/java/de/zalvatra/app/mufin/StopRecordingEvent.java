/*
 * Payload-free event created through its nested Builder, carrying no fields at all.
 */
package de.zalvatra.app.mufin;

public class StopRecordingEvent {

    private StopRecordingEvent(Builder builder) { }

    public static class Builder {
        public StopRecordingEvent build() {
            return new StopRecordingEvent(this);
        }
    }
}
