/*
 * Passes when the value, parsed as a decimal integer, lies in a Guava Range.
 */
package de.zalvatra.app.validator;

import android.view.View;

import com.google.common.collect.Range;

public class RangeValidator implements IValidator {

    private final Range<Integer> range;

    public RangeValidator(Range<Integer> range) {
        this.range = range;
    }

    @Override
    public boolean validate(View context, String value) {
        // Non-numeric text throws NumberFormatException here.
        return range.contains(Integer.parseInt(value));
    }
}
