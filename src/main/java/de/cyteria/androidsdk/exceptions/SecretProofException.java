package de.cyteria.androidsdk.exceptions;

/**
 * When <code>client_secret_proof</code> verification fails
 **/
public class SecretProofException extends SSOException {

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     */
    public SecretProofException(final String message) {
        // The message also goes through SSOException's JSON parsing; plain text leaves getError()
        // null.
        super(message);
    }

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     * @param throwable The source {@link Throwable}. Must not be <code>null</code>.
     */
    public SecretProofException(final String message, final Throwable throwable) {
        // The cause keeps the original proof failure for the stack trace.
        super(message, throwable);
    }
}
