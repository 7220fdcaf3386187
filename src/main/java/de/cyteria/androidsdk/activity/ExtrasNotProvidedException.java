package de.cyteria.androidsdk.activity;

import de.cyteria.androidsdk.exceptions.SSOException;

/**
 * Thrown when required parameters are not present in the activity's intent extras.
 */
class ExtrasNotProvidedException extends SSOException {

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     */
    public ExtrasNotProvidedException(final String message) {
        // SSOException also tries to parse this message as JSON; plain text just leaves its JSON
        // accessors returning null.
        super(message);
    }
}
