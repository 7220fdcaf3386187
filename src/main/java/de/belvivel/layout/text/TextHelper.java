/*
 * Applies a custom asset font and a NumericValue text size to a host text view, reading both from
 * styled attributes at construction. The size is kept and converted to pixels from the host height
 * again on each layout, so percent and em sizes scale with the view.
 */
package de.belvivel.layout.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import de.belvivel.layout.NumericValue;
import de.zalvatra.app.R;

public class TextHelper {

    private final Host host;
    private final Context context;
    private NumericValue nv;

    public interface Host {
        void setTypeface(Typeface tf);
        void setTextSize(int unit, float value);
        int getHeight();
    }

    public TextHelper(Host host, Context context, AttributeSet attrs, int defStyle) {
        this.host = host;
        this.context = context;
        TypedArray a;
        // Without an AttributeSet, the attributes are read from the defStyle resource instead.
        if (attrs != null) {
            a = context.obtainStyledAttributes(attrs, R.styleable.TextView);
        } else {
            a = context.obtainStyledAttributes(defStyle, R.styleable.TextView);
        }
        if (a != null) {
            String customFont = a.getString(R.styleable.TextView_customTypeface);
            setCustomFont(customFont);
            setTextSize(NumericValue.parse(a.getString(R.styleable.TextView_ftextSize)));
            a.recycle();
        }
    }

    public void setTextSize(NumericValue value) {
        nv = value;
        // Before the first layout the host height is usually 0, so a percent or em size applies 0
        // px until onLayout recomputes it.
        if(value!=null) host.setTextSize(TypedValue.COMPLEX_UNIT_PX,value.floatValue(host.getHeight()));
    }

    public void setCustomFont(String customFont) {
        if(customFont!=null && !customFont.isEmpty()) host.setTypeface(TypefaceCache.getInstance(context).get(customFont));
    }

    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
        // bottom minus top is the new height; for example, "50%" with height 80 sets 40 px.
        if(nv!=null) host.setTextSize(TypedValue.COMPLEX_UNIT_PX,nv.floatValue(bottom-top));
    }
}
