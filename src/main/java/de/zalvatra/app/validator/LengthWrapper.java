/*
 * Adapts a numeric check to text length by passing the value's length, as a decimal string, to the
 * wrapped validator.
 */
package de.zalvatra.app.validator;

import android.view.View;

public class LengthWrapper implements IValidator {

    private final IValidator next;

    public LengthWrapper(IValidator next) {
        this.next = next;
    }

    @Override
    public boolean validate(View context, String value) {
        // Null text counts as length 0.
        int length = 0;
        if (value != null) {
            length = value.length();
        }
        return next.validate(context, String.valueOf(length));
    }
}
