package de.cyteria.androidsdk.tokens;

import java.io.Serializable;

/**
 * This class represents the access token.
 * With that token requests to API can be made.
 */
public class AccessToken implements Serializable {
    private final String accessToken;
    private final long expiresAt;

    /**
     * Creates a new instance.
     * @param accessToken The access token itself.
     * @param expiresAt When the access token will expire.
     */
    public AccessToken(String accessToken, long expiresAt) {
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    /**
     * Returns the access token.
     * @return The access token.
     */
    public String get() {
        return accessToken;
    }

    /**
     * Returns a value indicating if the token is expired.
     * @return true = expired, false = not expired.
     */
    public boolean isExpired() {
        long now = System.currentTimeMillis() / 1000;
        return (expiresAt - 60) < now;
    }

    /**
     * Returns the time when the token will expire.
     * @return The time, in seconds after 1.1.1970 00:00:00 UTC.
     */
    public long getExpiresAt() {
        return expiresAt;
    }

    @Override
    public String toString() {
        return "AccessToken{" +
                "accessToken='" + accessToken + '\'' +
                ", expiresAt=" + expiresAt +
                '}';
    }
}
