// Stand-in for the SwipeBackLayout library (com.gw.swipeback; no registry serves it): a frame whose
// content the user drags down to close the screen. A drag past half the height, or a fling faster than
// the auto-finish velocity limit, slides the content out, tells the listener and finishes the activity;
// a shorter drag slides it back.
package com.gw.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeBackLayout extends FrameLayout {

    public interface OnSwipeBackListener {
        void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor);

        void onViewSwipeFinished(View mView, boolean isEnd);
    }

    /**
     * The threshold is fixed at half the height in this stub, while the library lets it be changed
     * through setSwipeBackFactor.
     */
    private static final float SWIPE_BACK_FACTOR = 0.5f;
    private static final int EDGE_SIZE_DP = 24;

    private final ViewDragHelper mDragHelper;
    private OnSwipeBackListener mListener;
    private float mAutoFinishedVelocityLimit = 2000f;
    private boolean mSwipeFromEdge;
    private boolean mTouchedEdge;
    private View mDragged;
    private boolean mFinishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setSwipeBackListener(OnSwipeBackListener listener) {
        mListener = listener;
    }

    /** A downward fling faster than this (pixels per second) closes the screen whatever the distance. */
    public void setAutoFinishedVelocityLimit(float autoFinishedVelocityLimit) {
        mAutoFinishedVelocityLimit = autoFinishedVelocityLimit;
    }

    /** With true, only a drag that starts at the top edge moves the content. */
    public void setSwipeFromEdge(boolean swipeFromEdge) {
        mSwipeFromEdge = swipeFromEdge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchedEdge = ev.getY() <= EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (mDragged != null && mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            View view = mDragged;
            mDragged = null;
            boolean end = mFinishing;
            if (mListener != null) {
                mListener.onViewSwipeFinished(view, end);
            }
            if (end && getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
                ((Activity) getContext()).finish();
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !mFinishing && (!mSwipeFromEdge || mTouchedEdge);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return Math.max(0, Math.min(top, getHeight()));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Content moves only down from the top in this stub, while the library can also be set
            // to swipe from the left, right or bottom.
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (mListener != null && getHeight() > 0) {
                mListener.onViewPositionChanged(changedView, (float) top / getHeight(), SWIPE_BACK_FACTOR);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            mFinishing = releasedChild.getTop() > getHeight() * SWIPE_BACK_FACTOR || yvel > mAutoFinishedVelocityLimit;
            mDragged = releasedChild;
            mDragHelper.settleCapturedViewAt(0, mFinishing ? getHeight() : 0);
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }
    }
}
