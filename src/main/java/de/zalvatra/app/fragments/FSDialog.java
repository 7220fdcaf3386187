package de.zalvatra.app.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import de.zalvatra.app.R;

/**
 * Base of the drawer menu's screens: a dialog that covers the whole screen, in the app's theme,
 * with the fragment's view as its content. Subclasses build that view in onCreateView and close
 * it with dismiss(); while a request runs they cover it with a progress indicator.
 */
public class FSDialog extends DialogFragment {
    private View progress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app's theme has a window that does not float, so the dialog fills the screen; the
        // toolbar comes from each screen's layout.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    /**
     * Covers the dialog's content with a spinning indicator that takes all touches, until
     * hideProgress. Showing it twice shows one.
     */
    protected void showProgress() {
        if (progress != null || getDialog() == null) return;
        ViewGroup content = getDialog().findViewById(android.R.id.content);
        if (content == null) return;
        FrameLayout overlay = new FrameLayout(content.getContext());
        overlay.setClickable(true);
        overlay.setBackgroundColor(0x66000000);
        overlay.addView(new ProgressBar(content.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progress = overlay;
    }

    /** Also safe once the dialog is gone, as when a request answers after it closed. */
    protected void hideProgress() {
        if (progress != null && progress.getParent() != null) {
            ((ViewGroup) progress.getParent()).removeView(progress);
        }
        progress = null;
    }
}
