package de.cyteria.androidsdk.exceptions;

/**
 * Thrown when Token Endpoint, User Profile Endpoint or External Profiles Endpoint fail on API call.
 */
public class EndpointCallbackException extends SSOException {

    /**
     * The OpenID Connect error code for a request that needs the user to interact; compare it with
     * getError().
     */
    public static final String INTERACTION_REQUIRED = "interaction_required";

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     */
    public EndpointCallbackException(final String message) {
        // Usually the raw HTTP error body, which SSOException parses for error fields.
        super(message);
    }

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     * @param throwable The source {@link Throwable}. Must not be <code>null</code>.
     */
    public EndpointCallbackException(final String message, final Throwable throwable) {
        // Keeps the underlying I/O, JSON or reflection failure as cause.
        super(message, throwable);
    }
}
