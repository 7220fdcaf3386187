/*
 * A TextView that hands its typeface and sizing to a TextHelper it owns: every constructor chains
 * to the three-argument one, which creates the helper only after the TextView itself is built, and
 * the two public setters and onLayout forward to that helper.
 */
package de.belvivel.layout.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import de.belvivel.layout.NumericValue;

/**
 * TextView whose typeface and unit-based text size come from TextHelper, which reads the custom
 * attributes when it is constructed.
 */
public class CustomTextView extends TextView implements TextHelper.Host {

    /**
     * Set once in the constructor; the setters and onLayout rely on it being non-null, which holds
     * once construction has returned.
     */
    final TextHelper helper;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper = new TextHelper(this, context, attrs, defStyle);
    }

    public void setTextSize(NumericValue value) {
        helper.setTextSize(value);
    }

    public void setCustomFont(String customFont) {
        helper.setCustomFont(customFont);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The helper sees the new bounds before TextView lays out its own content.
        helper.onLayout(changed, left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }
}
