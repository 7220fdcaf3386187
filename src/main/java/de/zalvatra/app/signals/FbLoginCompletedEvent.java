/*
 * Immutable carrier for the result of a completed Facebook login: user id, access token, token
 * expiry kept as a string, email, and first and last name, all set once.
 */
package de.zalvatra.app.signals;

public class FbLoginCompletedEvent {
    public final String fbUserId;
    public final String accessToken;
    public final String tokenExpiry;
    public final String email;
    public final String firstName;
    public final String lastName;

    public FbLoginCompletedEvent(String fbUserId, String accessToken, String tokenExpiry, String email, String firstName, String lastName) {
        this.fbUserId = fbUserId;
        this.accessToken = accessToken;
        this.tokenExpiry = tokenExpiry;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
