/*
 * Stand-in for the BubbleShowCase library's hint (not served by any registry): a dimmed overlay on
 * the activity's window with a bubble holding the title, the description and a close mark, beside
 * the target (the arrow on the bubble's left, so the bubble stands right of the target, or below it
 * when there is no room). Taps on the dim, the bubble and the target go to the listener; the close
 * mark removes the hint, then tells the listener.
 */
package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BubbleShowCase {
    private static final int DIM_COLOR = 0x99000000;

    private final BubbleShowCaseBuilder builder;
    private final Activity activity;
    private FrameLayout overlay;
    private boolean dismissed;

    /**
     * This stub has only LEFT; the library's enum also has RIGHT, TOP and BOTTOM.
     */
    public enum ArrowPosition {
        LEFT
    }

    BubbleShowCase(BubbleShowCaseBuilder builder) {
        this.builder = builder;
        this.activity = builder.activity;
    }

    /** Waits for a layout pass, so that the target has its place on screen. */
    void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.post(() -> attach(decor));
    }

    private void attach(ViewGroup decor) {
        if (dismissed || activity.isFinishing()) return;
        float density = activity.getResources().getDisplayMetrics().density;
        int margin = (int) (8 * density);
        int padding = (int) (12 * density);

        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(DIM_COLOR);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> {
            if (builder.listener != null) builder.listener.onBackgroundDimClick(this);
        });

        int[] decorPos = new int[2];
        decor.getLocationInWindow(decorPos);
        int[] targetPos = new int[2];
        int targetWidth = 0;
        int targetHeight = 0;
        if (builder.targetView != null) {
            builder.targetView.getLocationInWindow(targetPos);
            targetPos[0] -= decorPos[0];
            targetPos[1] -= decorPos[1];
            targetWidth = builder.targetView.getWidth();
            targetHeight = builder.targetView.getHeight();
            // The target stays under the dim here, and this clear view takes its taps, so they
            // never reach the real target; the library shows the target undimmed.
            View target = new View(activity);
            target.setOnClickListener(v -> {
                if (builder.listener != null) builder.listener.onTargetClick(this);
            });
            FrameLayout.LayoutParams targetParams = new FrameLayout.LayoutParams(targetWidth, targetHeight);
            targetParams.leftMargin = targetPos[0];
            targetParams.topMargin = targetPos[1];
            overlay.addView(target, targetParams);
        }

        // No arrow is drawn and no arrow position is read in this stub, while the library draws an
        // arrow pointing at the target.
        LinearLayout bubble = new LinearLayout(activity);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(8 * density);
        bubble.setBackground(background);
        bubble.setOnClickListener(v -> {
            if (builder.listener != null) builder.listener.onBubbleClick(this);
        });

        // The close mark is a text glyph in this stub, where the library shows an image.
        TextView close = new TextView(activity);
        close.setText("\u2715");
        close.setTextColor(builder.textColor);
        close.setGravity(Gravity.END);
        close.setOnClickListener(v -> {
            dismiss();
            if (builder.listener != null) builder.listener.onCloseActionImageClick(this);
        });
        bubble.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (builder.title != null) {
            TextView title = new TextView(activity);
            title.setText(builder.title);
            title.setTextColor(builder.textColor);
            title.setTextSize(builder.titleTextSize);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            bubble.addView(title);
        }
        if (builder.description != null) {
            TextView description = new TextView(activity);
            description.setText(builder.description);
            description.setTextColor(builder.textColor);
            description.setTextSize(builder.descriptionTextSize);
            bubble.addView(description);
        }

        int width = decor.getWidth();
        int rightOfTarget = targetPos[0] + targetWidth + margin;
        FrameLayout.LayoutParams bubbleParams;
        if (width - rightOfTarget - margin >= 160 * density) {
            bubbleParams = new FrameLayout.LayoutParams(width - rightOfTarget - margin, ViewGroup.LayoutParams.WRAP_CONTENT);
            bubbleParams.leftMargin = rightOfTarget;
            bubbleParams.topMargin = targetPos[1];
        } else {
            bubbleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bubbleParams.leftMargin = margin;
            bubbleParams.rightMargin = margin;
            bubbleParams.topMargin = targetPos[1] + targetHeight + margin;
        }
        overlay.addView(bubble, bubbleParams);
        decor.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        dismissed = true;
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    /** A hint here is a sequence of one, so finishing the sequence removes it. */
    public void finishSequence() {
        dismiss();
    }
}
