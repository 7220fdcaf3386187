/*
 * Bundles one check with the string resource id of its error message and optional format arguments
 * for that message.
 */
package de.zalvatra.app.validator;

public class Validator {
    final IValidator validator;
    final int stringResource;
    final Object[] formatArgs;

    public Validator(IValidator validator, int stringResource, Object[] formatArgs) {
        this.validator = validator;
        this.stringResource = stringResource;
        this.formatArgs = formatArgs;
    }
}
