/*
 * Builds form-wide validation from rules keyed by field resource id, with one FieldValidator per
 * field created on first use by register. The helper methods wrap each kind of check (length
 * range, regex, fixed equality, equality with another field, inequality) and append it to that
 * field's rule list. validate runs every field's rules against a root view and reports whether all
 * passed; activateLive stores that root and attaches live checks, so fields registered later are
 * attached as well, until deactivateLive clears it.
 */
package de.zalvatra.app.validator;

import androidx.fragment.app.Fragment;
import android.view.View;

import com.google.common.collect.Range;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FormValidation {

    private View context;
    private Map<Integer, FieldValidator> validators = new HashMap<>();

    public void length(int resourceId, Range<Integer> range, int stringResource, Object... formatArgs) {
        // Length is checked by turning the text into its character count, e.g. "abcd" becomes "4",
        // then testing that against the range.
        put(resourceId, new LengthWrapper(new RangeValidator(range)), stringResource, formatArgs);
    }

    public void value(int resourceId, String regex, int stringResource, Object... formatArgs) {
        put(resourceId, new RegExValidator(regex), stringResource, formatArgs);
    }

    public void value(int resourceId, Pattern regex, int stringResource, Object... formatArgs) {
        put(resourceId, new RegExValidator(regex), stringResource, formatArgs);
    }

    public void equal(int resourceId, String value, int stringResource, Object... formatArgs) {
        put(resourceId, new EqualsValidator(value), stringResource, formatArgs);
    }

    public void equal(int resourceId, int otherResource, int stringResource, Object... formatArgs) {
        put(resourceId, new FieldEqualsValidator(otherResource), stringResource, formatArgs);
    }

    public void notEqual(int resourceId, String value, int stringResource, Object... formatArgs) {
        put(resourceId, new NotEqualsValidator(value), stringResource, formatArgs);
    }

    public void put(int resourceId, IValidator validator, int stringResource, Object... formatArgs) {
        register(resourceId);
        validators.get(resourceId).add(validator, stringResource, formatArgs);
    }

    public void register(int resourceId) {
        // Registering an id twice keeps the first FieldValidator and its rules.
        if (!validators.containsKey(resourceId)) {
            validators.put(resourceId, new FieldValidator(resourceId));
            if (context != null) {
                validators.get(resourceId).activateLive(context);
            }
        }
    }

    public void clearValidators(int resourceId) {
        if (validators.containsKey(resourceId)) {
            validators.get(resourceId).clear();
        }
    }

    /**
     * Removes every rule but keeps the FieldValidators and their live listeners.
     */
    public void clearAll() {
        for (FieldValidator v : validators.values()) {
            v.clear();
        }
    }

    public boolean validate(Fragment fragment) {
        // Returns false without checking when the fragment is detached or has no view yet.
        if (fragment.getContext() != null && fragment.getView() != null) {
            return validate(fragment.getView());
        }

        return false;
    }

    public boolean validate(View context) {
        boolean valid = true;

        for (FieldValidator v : validators.values()) {
            try {
                // &= still evaluates every field, so each one has its error shown or cleared, not
                // just the first failing one.
                valid &= v.validate(context);
            } catch (Exception e) {
                valid = false;
                e.printStackTrace();
            }
        }
        return valid;
    }

    public void activateLive(View context) {
        this.context = context;
        for (FieldValidator v : validators.values()) {
            v.activateLive(context);
        }
    }

    public void deactivateLive() {
        context = null;
        for (FieldValidator v : validators.values()) {
            v.deactivateLive();
        }
    }
}
