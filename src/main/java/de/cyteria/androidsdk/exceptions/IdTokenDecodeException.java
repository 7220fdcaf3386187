package de.cyteria.androidsdk.exceptions;

/**
 * Thrown when <code>id_token</code> decoding fails.
 */
public class IdTokenDecodeException extends SSOException {

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     */
    public IdTokenDecodeException(final String message) {
        // The message goes through the same JSON parsing as every SSOException.
        super(message);
    }

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     * @param throwable The source {@link Throwable}. Must not be <code>null</code>.
     */
    public IdTokenDecodeException(final String message, final Throwable throwable) {
        // The cause keeps the original decoding failure for the stack trace.
        super(message, throwable);
    }
}
