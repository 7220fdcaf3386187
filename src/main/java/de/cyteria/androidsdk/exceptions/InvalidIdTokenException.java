package de.cyteria.androidsdk.exceptions;

/**
 * Thrown when <code>id_token</code> verification fails, e.g. in case of not valid
 * signature or expired token.
 * <p>
 * <b>Important note:</b> an {@link InvalidIdTokenException} should NOT be ignored.
 */
public class InvalidIdTokenException extends SSOException {

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     */
    public InvalidIdTokenException(final String message) {
        // A plain-text reason leaves getError() null, since the message is not JSON.
        super(message);
    }

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     * @param throwable The source {@link Throwable}. Must not be <code>null</code>.
     */
    public InvalidIdTokenException(final String message, final Throwable throwable) {
        // The cause keeps the failure from signature or claim checking for the stack trace.
        super(message, throwable);
    }
}
