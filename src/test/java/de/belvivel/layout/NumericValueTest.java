/*
 * Exercises NumericValue.parse and its conversion to pixels: floatValue takes the height that "%"
 * and "em" scale with, and intValue takes three sizes so that "%width" and "%height" can use
 * theirs.
 */
package de.belvivel.layout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The forms NumericValue.parse reads: a number, then "%", "em", "%width" or "%height" (spaces and
 * case ignored); a bare number takes the default type; any other suffix gives a plain number.
 */
@RunWith(RobolectricTestRunner.class)
public class NumericValueTest {

    @Test
    public void percentAndEmScaleWithTheHeight() {
        assertEquals(20f, NumericValue.parse("50%").floatValue(40), 0f);
        // Spaces around the text are ignored: 1.5em of 40 is 60, and -25 % of 40 is -10.
        assertEquals(60f, NumericValue.parse(" 1.5em ").floatValue(40), 0f);
        assertEquals(-10f, NumericValue.parse("-25 %").floatValue(40), 0f);
    }

    @Test
    public void percentOfWidthOrHeightNeedTheThreeSizes() {
        NumericValue width = NumericValue.parse("50 %Width");
        // With sizes 40, 200 and 300, "%width" uses the second (50% of 200 is 100) and "%height"
        // the third (25% of 300 is 75); floatValue(40) on the width value gives the bare 50.
        assertEquals(100, width.intValue(40, 200, 300));
        assertEquals(50f, width.floatValue(40), 0f);
        assertEquals(75, NumericValue.parse("25%height").intValue(40, 200, 300));
        assertEquals(20, NumericValue.parse("50%").intValue(40, 200, 300));
    }

    @Test
    public void aBareNumberTakesTheDefaultTypeAndAnUnknownSuffixNone() {
        assertEquals(12f, NumericValue.parse("12").floatValue(40), 0f);
        // With PERCENT as the default, a bare 12 is 12% of 50, so 6; an unknown suffix such as
        // "px" falls back to the plain 12, and "em" with no number gives 0.
        assertEquals(6f, NumericValue.parse("12", NumericValue.Type.PERCENT).floatValue(50), 0f);
        assertEquals(12f, NumericValue.parse("12px", NumericValue.Type.PERCENT).floatValue(50), 0f);
        assertEquals(0f, NumericValue.parse("em").floatValue(50), 0f);
        assertNull(NumericValue.parse(null));
    }
}
