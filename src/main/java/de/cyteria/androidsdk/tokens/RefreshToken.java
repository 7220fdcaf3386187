package de.cyteria.androidsdk.tokens;

import java.io.Serializable;

/**
 * This class represents a refresh token.
 * The refresh token can be used to gain a new access token.
 */
public class RefreshToken implements Serializable {
    private final String refreshToken;
    private final long expiresAt;

    /**
     * Creates a new instance.
     * @param refreshToken The refresh token itself.
     * @param expiresAt The time when the refresh token will expire.
     */
    public RefreshToken(String refreshToken, long expiresAt) {
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;
    }

    /**
     * Returns the refresh token.
     * @return The refresh token.
     */
    public String get() {
        return refreshToken;
    }

    /**
     * Returns a value indicating if the token is expired.
     * @return true = expired, false = not expired.
     */
    public boolean isExpired() {
        long now = System.currentTimeMillis() / 1000;
        return (expiresAt - 60) < now;
    }

    @Override
    public String toString() {
        return "RefreshToken{" +
                "refreshToken='" + refreshToken + '\'' +
                '}';
    }
}
