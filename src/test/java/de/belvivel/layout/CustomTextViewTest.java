/*
 * Checks that a CustomTextView given ftextSize "50%" takes its text size from its height on each
 * layout, and that a size set explicitly later replaces the layout value.
 */
package de.belvivel.layout;

import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import de.belvivel.layout.text.CustomTextView;
import de.zalvatra.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A text view's size given in the layout as ftextSize follows the view's height on each layout.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomTextViewTest {

    @Test
    public void theLayoutTextSizeIsAPartOfTheHeight() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ftextSize, "50%").build();
        CustomTextView view = new CustomTextView(RuntimeEnvironment.getApplication(), attrs);

        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        // A height of 40 at 50% gives 20 px; laying out again at a height of 90 gives 45.
        view.layout(0, 0, 200, 40);
        assertEquals(20f, view.getTextSize(), 0f);

        view.layout(0, 0, 200, 90);
        assertEquals(45f, view.getTextSize(), 0f);

        // "1em" is one full height, so 90 at the current height of 90; a plain pixel size of 12
        // then gives exactly 12.
        view.setTextSize(NumericValue.parse("1em"));
        assertEquals(90f, view.getTextSize(), 0f);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
        assertEquals(12f, view.getTextSize(), 0f);
    }
}
