package de.cyteria.androidsdk.tokens;

import de.cyteria.androidsdk.StandardConfiguration;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents all tokens that where returned from the authorization server.
 */
public class TokenSet implements Serializable {
    private AccessToken accessToken;
    private RefreshToken refreshToken;
    private IdToken idToken;
    private long issuedAt;
    private String rawBody;

    /**
     * Fills the fields of the instance from a json string.
     * @param json The json string from the token endpoint.
     * @throws JSONException Is thrown when the json string has an invalid format.
     */
    public void populateFrom(String json, StandardConfiguration standardConfiguration) throws JSONException {
        setRawBody(json);

        JSONObject tokenObject = new JSONObject(json);
        long now = System.currentTimeMillis() / 1000;
        setIssuedAt(now);

        long accessTokenExpiresAt = now + tokenObject.getInt("expires_in");
        String rawAccessToken = tokenObject.getString("access_token");
        setAccessToken(new AccessToken(rawAccessToken, accessTokenExpiresAt));

        String rawRefreshToken = tokenObject.optString("refresh_token", null);
        if (rawRefreshToken != null) {
            // Refresh tokens are assumed to expire after 90 days.
            long refreshTokenExpiresAt = now + (60 * 60 * 24 * 90);
            setRefreshToken(new RefreshToken(rawRefreshToken, refreshTokenExpiresAt));
        }

        String rawIdToken = tokenObject.optString("id_token", null);
        if (rawIdToken != null) {
            setIdToken(IdToken.decodeFrom(rawIdToken, standardConfiguration));
        }
    }

    /**
     * Returns a value indicating if the access token is expired.
     * @return true = expired, false = not expired.
     */
    public boolean isAccessTokenExpired() {
        return accessToken.isExpired();
    }

    /**
     * Returns a value indicating if the refresh token is expired.
     * @return true = expired, false = not expired or null if no refresh token is present.
     */
    public Boolean isRefreshTokenExpired() {
        return refreshToken != null ? refreshToken.isExpired() : null;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setRefreshToken(RefreshToken refreshToken) {
        this.refreshToken = refreshToken;
    }

    public RefreshToken getRefreshToken() {
        return refreshToken;
    }

    public void setIdToken(IdToken idToken) {
        this.idToken = idToken;
    }

    public IdToken getIdToken() {
        return idToken;
    }

    public String getRawBody() {
        return rawBody;
    }

    public void setRawBody(String rawBody) {
        this.rawBody = rawBody;
    }

    @Override
    public String toString() {
        return "TokenSet{" +
                "accessToken=" + accessToken +
                ", refreshToken=" + refreshToken +
                ", idToken=" + idToken +
                '}';
    }

    public void setIssuedAt(long issuedAt) {
        this.issuedAt = issuedAt;
    }

    public long getIssuedAt() {
        return issuedAt;
    }
}
