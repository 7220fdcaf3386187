/*
 * Collects scopes, a provider name and an access token for a social login request. The Builder
 * accepts either a raw access-token string or a TokenSet. When a TokenSet is given, build() takes
 * its access token, which replaces any string set directly.
 */
package de.cyteria.androidsdk;

import android.text.TextUtils;

import de.cyteria.androidsdk.tokens.AccessToken;
import de.cyteria.androidsdk.tokens.TokenSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SocialParams {

    private final List<String> scopes;
    private final String provider;
    private final String accessToken;

    private SocialParams(Builder builder) {
        // As in the other parameter holders, the Builder's scope list is handed over without a
        // copy.
        scopes = builder.scopes;
        provider = builder.provider;
        accessToken = builder.accessToken;
    }

    public List<String> getScopes() {
        return scopes;
    }

    public String getScopesJoined() {
        return scopes != null ? TextUtils.join(" ", scopes) : "";
    }

    public String getProvider() {
        return provider;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public static class Builder {

        private List<String> scopes;
        private String provider;
        private String accessToken;
        /**
         * Used only inside build() to supply the access token string; the built object does not
         * keep it.
         */
        private TokenSet tokenSet;

        public Builder addDefaultScopes() {
            return addScopes("openid", "profile", "email");
        }

        /**
         * Duplicates are kept, and each call appends to the same list.
         */
        public Builder addScopes(String... scopes) {
            if (this.scopes == null) {
                this.scopes = new ArrayList<>();
            }

            Collections.addAll(this.scopes, scopes);

            return this;
        }

        public Builder setProvider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setTokenSet(TokenSet tokenSet) {
            this.tokenSet = tokenSet;
            return this;
        }

        /**
         * Scopes are checked first. provider is never validated, so it may be null in the built
         * object.
         */
        public SocialParams build() {
            if (scopes == null || scopes.size() == 0) {
                throw new IllegalStateException("scopes == null or empty");
            }

            if (tokenSet != null) {
                final AccessToken accessToken = tokenSet.getAccessToken();

                if (accessToken == null) {
                    throw new IllegalStateException("TokenSet doesn't contain an access token");
                }

                // This overwrites any token given through setAccessToken, so a TokenSet always
                // wins.
                this.accessToken = accessToken.get();
            }

            // Fails when neither a token string nor a TokenSet was supplied.
            if (this.accessToken == null) {
                throw new IllegalStateException("accessToken == null");
            }

            return new SocialParams(this);
        }
    }
}
