package de.cyteria.androidsdk.exceptions;

/**
 * Thrown when the authorization server discovery process fails.
 */
public class DiscoverException extends SSOException {

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     */
    public DiscoverException(final String message) {
        // Also receives raw HTTP error bodies, so getError() can read the server's error fields.
        super(message);
    }

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     * @param throwable The source {@link Throwable}. Must not be <code>null</code>.
     */
    public DiscoverException(final String message, final Throwable throwable) {
        // Used for JSON and I/O failures of discovery; the cause's message usually becomes this
        // message.
        super(message, throwable);
    }
}
