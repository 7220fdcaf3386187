/*
 * Runs one field's ordered checks and shows the first failure as an error on the field, or clears
 * the error when all pass. The field is found by resource id under a root view and may be an
 * EditText or a TextInputLayout, which then receives the error. In waiting mode a failure is not
 * shown at once: a re-check is posted to the Handler, and applyId ensures only the latest posted
 * one takes effect.
 */
package de.zalvatra.app.validator;

import android.os.Handler;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import de.belvivel.log.Ln;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class ValidatorsWrapper {

    private final List<Validator> list = new ArrayList<>();
    private int resourceId;
    private String applyId;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the constructing
     * thread, where delayed re-checks then run.
     */
    Handler handler = new Handler();

    public void add(IValidator validator, int stringResource, Object[] formatArgs) {
        Ln.d("adding validator " + validator);
        list.add(new Validator(validator, stringResource, formatArgs));
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public boolean validate(View context, boolean wait) {
        boolean validate = false;
        try {
            View fieldView = context.findViewById(resourceId);
            EditText el = null;
            TextInputLayout til = null;
            if (fieldView instanceof EditText) {
                el = (EditText) fieldView;
            }
            if (fieldView instanceof TextInputLayout) {
                til = (TextInputLayout) fieldView;
                el = til.getEditText();
            }
            validate = validate(context, el, til, wait);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return validate;
    }

    public boolean validate(View context, EditText el, TextInputLayout til, boolean wait) {
        boolean result = false;
        try {
            final String value = el.getText().toString();
            Iterator<Validator> iterator = list.iterator();
            while (iterator.hasNext()) {
                Validator v = iterator.next();
                // Checks run in insertion order and stop at the first failure, so only that rule's
                // message is shown.
                if (!v.validator.validate(context, value)) {

                    // A fresh id supersedes any pending delayed check: if three edits fail within
                    // two seconds, only the third callback still sees its id and re-validates.
                    applyId = UUID.randomUUID().toString();
                    final String savedid = applyId;
                    if (wait) {
                        // only the most recent delayed check re-validates and shows its error
                        handler.postDelayed(() -> {
                            if (savedid.equals(applyId)) {
                                // Re-runs without waiting, reading the text as it is at that
                                // moment.
                                validate(context, el, til, false);
                            }
                        }, 2000L);
                    } else {
                        applyError(el, til, v);
                    }

                    return result;
                }
            }
            // All checks passed: clear any earlier error on the widget that displays it.
            if (til != null) {
                til.setError(null);
            } else {
                el.setError(null);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void applyError(EditText el, TextInputLayout til, Validator v) {
        String text = el.getResources().getString(v.stringResource);
        try {
            // Formats with the resource locale only when arguments exist; if formatting fails, the
            // unformatted text is shown.
            if (v.formatArgs != null && v.formatArgs.length > 0) {
                Ln.d(text + " format " + v.formatArgs[0]);
                String format = text;
                text = String.format(el.getResources().getConfiguration().locale, format, v.formatArgs).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (til != null) {
            til.setError(text);
        } else {
            el.setError(text);
        }
    }

    public void clear() {
        list.clear();
    }
}
