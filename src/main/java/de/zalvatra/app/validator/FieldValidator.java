/*
 * Holds one field's rules, keyed by resource id, and runs them on demand or live as the user
 * types. activateLive finds the field under a root view and registers itself as its TextWatcher,
 * so each edit triggers a delayed check through the shared ValidatorsWrapper, while validate runs
 * the rules at once. deactivateLive detaches the watcher and drops the view references.
 */
package de.zalvatra.app.validator;

import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class FieldValidator implements TextWatcher {

    private final int resourceId;
    private final ValidatorsWrapper validators = new ValidatorsWrapper();

    private View view;
    private EditText editText;
    private TextInputLayout til;

    public FieldValidator(int resourceId) {
        this.resourceId = resourceId;
        validators.setResourceId(resourceId);
    }

    public void add(IValidator validator, int stringResource, Object[] formatArgs) {
        validators.add(validator, stringResource, formatArgs);
    }

    public void activateLive(View view) {
        try {
            this.view = view;
            View fieldView = view.findViewById(resourceId);
            if (fieldView instanceof EditText) {
                this.editText = (EditText) fieldView;
            }
            if (fieldView instanceof TextInputLayout) {
                til = (TextInputLayout) fieldView;
                editText = til.getEditText();
            }
            // If the id resolves to neither widget type, the exception this raises is caught and
            // printed, and no live checks happen.
            editText.addTextChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deactivateLive() {
        if (editText != null) {
            editText.removeTextChangedListener(this);
            editText = null;
            til = null;
            view = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Passing true queues the check instead of showing an error at once; it uses the root view
        // saved by activateLive.
        validators.validate(view, true);
    }

    public boolean validate(View context) {
        return validators.validate(context, false);
    }

    public void clear() {
        validators.clear();
    }
}
