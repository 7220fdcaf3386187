/*
 * Negates EqualsValidator: passes when the value differs from the fixed string, so null fails only
 * against a null target.
 */
package de.zalvatra.app.validator;

import android.view.View;

public class NotEqualsValidator implements IValidator {

    private final EqualsValidator equalsValidator;

    public NotEqualsValidator(String other) {
        equalsValidator = new EqualsValidator(other);
    }

    @Override
    public boolean validate(View context, String value) {
        return !equalsValidator.validate(context, value);
    }
}
