/*
 * Payload-free event built through its Builder; the type alone is the message.
 */
package de.zalvatra.app.mufin;

public class FingerprintsChangedEvent {
    private FingerprintsChangedEvent(Builder builder) {

    }

    public static class Builder {
        public FingerprintsChangedEvent build() {
            return new FingerprintsChangedEvent(this);
        }
    }
}
