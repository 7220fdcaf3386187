package de.cyteria.androidsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Client configuration.
 */
public class StandardConfiguration implements Parcelable {

    /**
     * Public key name for this configuration.
     */
    public static final String KEY = "de.cyteria.androidsdk.configuration";

    /**
     * Required by Parcelable. It restores an instance through the Parcel constructor, which
     * bypasses the Builder checks.
     */
    public static final Creator<StandardConfiguration> CREATOR = new Creator<StandardConfiguration>() {
        @Override
        public StandardConfiguration createFromParcel(Parcel source) {
            return new StandardConfiguration(source);
        }

        @Override
        public StandardConfiguration[] newArray(int size) {
            return new StandardConfiguration[size];
        }
    };

    /**
     * Only openIdConfiguration is fixed. The setters accept null, so the non-null rules in
     * Builder.build() hold only when the object is constructed.
     */
    private final OpenIdConfiguration openIdConfiguration;
    private String clientId;
    private String clientSecret;
    private String redirectUri;

    private StandardConfiguration(Builder builder) {
        this.openIdConfiguration = builder.openIdConfiguration;
        this.clientId = builder.clientId;
        this.clientSecret = builder.clientSecret;
        this.redirectUri = builder.redirectUri;
    }

    /**
     * The read order must match writeToParcel exactly: configuration, client id, secret, redirect
     * URI. Changing one side alone shifts every later field.
     */
    protected StandardConfiguration(Parcel in) {
        this.openIdConfiguration = in.readParcelable(OpenIdConfiguration.class.getClassLoader());
        this.clientId = in.readString();
        this.clientSecret = in.readString();
        this.redirectUri = in.readString();
    }

    /**
     * Open Id configuration to be used.
     *
     * @return Open Id configuration
     */
    public OpenIdConfiguration getOpenIdConfiguration() {
        return this.openIdConfiguration;
    }

    /**
     * Retrieve the client id.
     *
     * @return Defined client id.
     */
    public String getClientId() {
        return this.clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Set the client secret.
     *
     * @param clientSecret Client secret, may be {@code null}.
     */
    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    /**
     * Retrieve the client secret.
     *
     * @return {@code null} if not set.
     */
    public String getClientSecret() {
        return this.clientSecret;
    }

    /**
     * Set the redirect url for login results.
     *
     * @param redirectUri Defined redirect uri.
     */
    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    /**
     * Get redirect url.
     *
     * @return Defined redirect uri.
     */
    public String getRedirectUri() {
        return this.redirectUri;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.openIdConfiguration, flags);
        dest.writeString(this.clientId);
        dest.writeString(this.clientSecret);
        dest.writeString(this.redirectUri);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StandardConfiguration{");
        sb.append("openIdConfiguration=").append(openIdConfiguration);
        sb.append(", clientId='").append(clientId).append('\'');
        sb.append(", clientSecret='").append(clientSecret).append('\'');
        sb.append(", redirectUri='").append(redirectUri).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public static class Builder {

        private OpenIdConfiguration openIdConfiguration;
        private String clientId;
        private String clientSecret;
        private String redirectUri;

        /**
         * Open ID configuration for the defined environment.
         * <p>
         * see {@link Environment} and {@link OpenIdConfiguration}.
         *
         * @param configuration Open ID configuration.
         * @return This (fluent pattern)
         */
        public Builder setOpenIdConfiguration(OpenIdConfiguration configuration) {
            this.openIdConfiguration = configuration;
            return this;
        }

        /**
         * Your client id.
         *
         * @param clientId Client id.
         * @return This (fluent pattern)
         */
        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        /**
         * (Optional) the client secret associated to your client id, used only for updating account information.
         *
         * @param clientSecret the client secret associated with the client id supplied by {@link #setClientId(String)}
         * @return This (fluent pattern)
         */
        public Builder setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        /**
         * Redirect url for login results (required).
         *
         * @param redirectUri Defined redirect uri.
         * @return This (fluent pattern)
         */
        public Builder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        /**
         * Open ID configuration, client id and redirect URI are required, and the client secret is
         * optional. They are checked in that order, and the first missing one names the exception.
         */
        public StandardConfiguration build() {

            if (this.openIdConfiguration == null) {
                throw new IllegalStateException("openIdConfiguration == null");
            }

            if (this.clientId == null) {
                throw new IllegalStateException("clientId == null");
            }

            if (this.redirectUri == null) {
                throw new IllegalStateException("redirectUri == null");
            }

            return new StandardConfiguration(this);
        }

    }

}
