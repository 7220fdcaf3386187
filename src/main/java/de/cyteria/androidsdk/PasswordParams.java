/*
 * Collects a login, a password and a list of scopes for a password-based token request. The
 * Builder validates all three before the holder is created.
 */
package de.cyteria.androidsdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PasswordParams {

    private final String login;
    private final String password;
    private final List<String> scopes;

    private PasswordParams(Builder builder) {
        login = builder.login;
        password = builder.password;
        // The Builder's list is handed over, not copied, so scopes added to the same Builder after
        // build() also appear in objects built earlier.
        scopes = builder.scopes;
    }

    public String getPassword() {
        return password;
    }

    public String getLogin() {
        return login;
    }

    public List<String> getScopes() {
        return scopes;
    }

    /**
     * Joins scopes with single spaces, for example ["openid","profile"] gives "openid profile"; a
     * null list gives "".
     */
    public String getScopesJoined() {
        return scopes != null ? TextUtils.join(" ", scopes) : "";
    }

    public static class Builder {

        private String login;
        private String password;
        private List<String> scopes;

        public Builder setLogin(String login) {
            this.login = login;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder addDefaultScopes() {
            return addScopes("openid", "profile", "email");
        }

        /**
         * Duplicates are kept, so calling addDefaultScopes() twice gives six entries.
         */
        public Builder addScopes(String... scopes) {
            if (this.scopes == null) {
                this.scopes = new ArrayList<>();
            }

            Collections.addAll(this.scopes, scopes);

            return this;
        }

        /**
         * Only null is rejected for login and password; empty strings pass.
         */
        public PasswordParams build() {
            if (login == null) {
                throw new IllegalStateException("login == null");
            }

            if (password == null) {
                throw new IllegalStateException("password == null");
            }

            if (scopes == null || scopes.size() == 0) {
                throw new IllegalStateException("scopes == null or empty");
            }

            return new PasswordParams(this);
        }
    }
}
