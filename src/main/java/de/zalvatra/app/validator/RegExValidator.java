/*
 * Passes when the whole value matches a regular expression, given either as a pattern string
 * compiled once here or as a ready Pattern.
 */
package de.zalvatra.app.validator;

import android.view.View;

import java.util.regex.Pattern;

public class RegExValidator implements IValidator {

    private final Pattern regexPattern;

    public RegExValidator(final String regex) {
        this.regexPattern = Pattern.compile(regex);
    }
    public RegExValidator(final Pattern regex) {
        this.regexPattern = regex;
    }

    @Override
    public boolean validate(View context, String value) {
        return regexPattern.matcher(value).matches();
    }
}
