package de.cyteria.androidsdk.exceptions;

/**
 * Thrown when Base64 Encoding or Decoding fails.
 */
public class Base64SerializerException extends SSOException {

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     */
    public Base64SerializerException(final String message) {
        // A message that is not a JSON object is kept as text, and getError() then returns null.
        super(message);
    }

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     * @param throwable The source {@link Throwable}. Must not be <code>null</code>.
     */
    public Base64SerializerException(final String message, final Throwable throwable) {
        // The cause is kept only for the stack trace; JSON parsing reads the message alone.
        super(message, throwable);
    }
}
