/*
 * Carries an OMID partner name and version as a fixed pair, filled in through a chainable Builder
 * whose build() copies whatever was set into a new instance.
 */
package net.pubnative.lite.sdk.utils.sdkmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OMIdParams {

    @Nullable
    private final String omidPartnerName;
    @Nullable
    private final String omidPartnerVersion;

    /**
     * Private, so instances come only from build(); any value never set stays null.
     */
    private OMIdParams (@NonNull Builder builder) {
        this.omidPartnerName = builder.omidPartnerName;
        this.omidPartnerVersion = builder.omidPartnerVersion;
    }

    public static Builder builder(){ return new OMIdParams.Builder(); }


    public String getOMIDPartnerName() {
        return omidPartnerName;
    }

    public String getOMIDPartnerVersion() {
        return omidPartnerVersion;
    }

    public static class Builder {

        private String omidPartnerName;
        private String omidPartnerVersion;

        /**
         * Each call makes a separate instance holding the builder's current values.
         */
        public OMIdParams build() {
            return new OMIdParams(this);
        }

        /**
         * Returns this builder for chaining; calling it again overwrites the earlier name.
         */
        public Builder setOMIDPartnerName(String omidPartnerName) {
            this.omidPartnerName = omidPartnerName;
            return this;
        }

        public Builder setOMIDPartnerVersion(String omidPartnerVersion) {
            this.omidPartnerVersion = omidPartnerVersion;
            return this;
        }
    }
}
