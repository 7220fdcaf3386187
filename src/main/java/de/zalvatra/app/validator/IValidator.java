/*
 * One check on a field's text; the view allows lookups of other fields.
 */
package de.zalvatra.app.validator;

import android.view.View;

public interface IValidator {
    boolean validate(View context, String value);
}
