// Stand-in for androidx.databinding:databinding-adapters (no registry serves it): the adapter a binding
// expression on android:text goes through.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /**
     * Sets the text only when it differs from what the view shows, so an unchanged value keeps the
     * view's selection and does not relayout it.
     */
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
