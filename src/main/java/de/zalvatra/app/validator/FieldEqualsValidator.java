/*
 * Passes when a value equals the current text of another field, looked up by resource id under the
 * given view; that field may be a plain EditText or a TextInputLayout wrapping one.
 */
package de.zalvatra.app.validator;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import de.belvivel.log.Ln;

public class FieldEqualsValidator implements IValidator {

    private final int otherResource;

    public FieldEqualsValidator(int other) {
        this.otherResource = other;
    }

    @Override
    public boolean validate(View context, String value) {
        boolean result = false;

        View fieldView = context.findViewById(otherResource);
        EditText el = null;
        if (fieldView instanceof EditText) {
            el = (EditText) fieldView;
        }
        if (fieldView instanceof TextInputLayout) {
            TextInputLayout til = (TextInputLayout) fieldView;
            el = til.getEditText();
        }
        if (el != null) {
            result = value.equals(el.getText().toString());
        } else {
            // Any other view type, or no view found for the id, makes the check fail.
            Ln.d("not supported");
        }
        return result;
    }
}
