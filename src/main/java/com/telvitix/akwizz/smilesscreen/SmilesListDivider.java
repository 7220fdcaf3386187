/*
 * Draws a horizontal divider below list items in a RecyclerView, indented 20 dp from the left
 * edge. The constructor reads the drawable from the theme's list divider attribute, and
 * setDrawable can replace it later. getItemOffsets reserves the drawable's intrinsic height under
 * each item, and onDraw paints the drawable into that gap. While no drawable is set, no space is
 * reserved and nothing is drawn.
 */
package com.telvitix.akwizz.smilesscreen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SmilesListDivider extends RecyclerView.ItemDecoration {

    private static final String TAG = "DividerItem";
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;

    private final Rect mBounds = new Rect();

    /**
     * Uses the theme's list divider.
     */
    public SmilesListDivider(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        if (mDivider == null) {
            Log.w(TAG, "@android:attr/listDivider was not set in the theme used for this "
                    + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        // The TypedArray has to be handed back after reading so the system can reuse it.
        styledAttributes.recycle();
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        drawVertical(c, parent);
    }

    private int convertDpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Dividing xdpi by the 160 baseline gives the scale, so with an xdpi of 320, 20 dp becomes
        // Math.round(20 * 2.0) = 40 px.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // save and restore bracket the clip below so that it does not affect later drawing on the
        // same canvas.
        canvas.save();
        final int left;
        final int right;
        // When the list clips to its padding, the divider stays inside the padded area; otherwise
        // it spans the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + convertDpToPx(parent.getContext(), 20);
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = convertDpToPx(parent.getContext(), 20);
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        // Stopping at childCount - 1 skips the last attached child, so no line is drawn under it,
        // and with zero or one child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // The line sits at the bottom of the item's decorated bounds, inside the gap left by
            // getItemOffsets, and adds translationY so it moves with animated items.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }

}
