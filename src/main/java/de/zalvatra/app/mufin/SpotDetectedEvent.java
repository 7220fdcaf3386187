/*
 * Immutable event carrying one fingerprint id, set on the Builder and copied into the final field
 * at build time.
 */
package de.zalvatra.app.mufin;

public class SpotDetectedEvent {
    public final long fingerprintId;

    private SpotDetectedEvent(Builder builder) {
        this.fingerprintId = builder.fingerprintId;
    }

    public static class Builder {
        /**
         * Left at 0 if setFingerprintId is never called.
         */
        private long fingerprintId;

        public Builder setFingerprintId(long fingerprintId) {
            this.fingerprintId = fingerprintId;
            return this;
        }
        public SpotDetectedEvent build() {
            return new SpotDetectedEvent(this);
        }
    }
}
