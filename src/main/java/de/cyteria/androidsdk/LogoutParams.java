/*
 * Carries the values for an OpenID Connect logout: a token set that must hold an ID token, a
 * post-logout redirect URI and a state string. The Builder checks the required values and fills in
 * a random state when none is given. The built object can travel through a Parcel, with the token
 * set written as a Serializable and the two strings after it.
 */
package de.cyteria.androidsdk;

import android.os.Parcel;
import android.os.Parcelable;

import de.cyteria.androidsdk.internal.Utils;
import de.cyteria.androidsdk.tokens.TokenSet;

public class LogoutParams implements Parcelable {

    public static final String KEY = "de.cyteria.androidsdk.LogoutParams";

    public static final Creator<LogoutParams> CREATOR = new Creator<LogoutParams>() {
        @Override
        public LogoutParams createFromParcel(Parcel in) {
            return new LogoutParams(in);
        }

        @Override
        public LogoutParams[] newArray(int size) {
            return new LogoutParams[size];
        }
    };

    private final TokenSet tokenSet;
    private final String postLogoutRedirectUri;
    private final String state;

    private LogoutParams(Builder builder) {
        tokenSet = builder.tokenSet;
        postLogoutRedirectUri = builder.postLogoutRedirectUri;
        state = builder.state;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other would put values into the wrong fields.
     */
    protected LogoutParams(Parcel in) {
        tokenSet = (TokenSet) in.readSerializable();
        postLogoutRedirectUri = in.readString();
        state = in.readString();
    }

    public TokenSet getTokenSet() {
        return tokenSet;
    }

    public String getPostLogoutRedirectUri() {
        return postLogoutRedirectUri;
    }

    public String getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(tokenSet);
        dest.writeString(postLogoutRedirectUri);
        dest.writeString(state);
    }

    public static class Builder {

        private TokenSet tokenSet;
        private String postLogoutRedirectUri;
        private String state;

        public Builder setTokenSet(TokenSet tokenSet) {
            this.tokenSet = tokenSet;
            return this;
        }

        public Builder setPostLogoutRedirectUri(String postLogoutRedirectUri) {
            this.postLogoutRedirectUri = postLogoutRedirectUri;
            return this;
        }

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        /**
         * tokenSet is checked for null before getIdToken() is called on it, so the checks must
         * keep this order.
         */
        public LogoutParams build() {
            if (tokenSet == null) {
                throw new IllegalStateException("tokenSet == null");
            }

            if (tokenSet.getIdToken() == null) {
                throw new IllegalStateException("tokenSet doesn't contain an ID Token");
            }

            if (postLogoutRedirectUri == null) {
                throw new IllegalStateException("postLogoutRedirectUri == null");
            }

            // The generated state is stored on the Builder, so calling build() again on the same
            // Builder reuses that state rather than making a new one.
            if (state == null) {
                state = Utils.generateRandomString();
            }

            return new LogoutParams(this);
        }
    }
}
