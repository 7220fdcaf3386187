/*
 * An EditText that hands font and text-size handling to a TextHelper, so a NumericValue size can
 * follow the view's own height.
 */
package de.belvivel.layout.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import de.belvivel.layout.NumericValue;

public class CustomTextInput extends EditText implements TextHelper.Host {

    final TextHelper helper;

    public CustomTextInput(Context context) {
        this(context, null);
    }

    public CustomTextInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper = new TextHelper(this,context, attrs, defStyle);
    }

    public void setTextSize(NumericValue value) {
        helper.setTextSize(value);
    }

    public void setCustomFont(String customFont) {
        helper.setCustomFont(customFont);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The helper runs first and applies a size computed from bottom minus top before the
        // EditText performs its own layout.
        helper.onLayout(changed, left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }
}
