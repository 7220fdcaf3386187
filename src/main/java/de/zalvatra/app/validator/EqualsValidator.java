/*
 * Passes when a field's value equals a fixed string.
 */
package de.zalvatra.app.validator;

import android.view.View;

public class EqualsValidator implements IValidator {

    private final String other;

    public EqualsValidator(String other) {
        this.other = other;
    }

    @Override
    public boolean validate(View context, String value) {
        // Two nulls match; a null value matches only a null target.
        return (value == null && other == null) || (value != null && value.equals(other));
    }
}
