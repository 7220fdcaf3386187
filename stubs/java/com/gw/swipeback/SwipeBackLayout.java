/*
 * Stand-in for the SwipeBackLayout library (not served by any registry): a FrameLayout whose first
 * child follows a downward drag (from anywhere, or with setSwipeFromEdge(true) only from the top
 * edge; not while the touched view can still scroll up). Released past half its height, or faster
 * than the auto-finish velocity, the child slides out, the listener hears of the finished swipe and
 * the activity finishes; otherwise it slides back.
 */
package com.gw.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private static final float FINISH_FRACTION = 0.5f;
    private static final long SETTLE_MILLIS = 200;

    private final int touchSlop;
    private final float edgeSize;
    private float autoFinishedVelocityLimit = 2000f;
    private boolean swipeFromEdge;
    private OnSwipeBackListener listener;

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean downAtEdge;
    private boolean dragging;

    public interface OnSwipeBackListener {
        void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor);

        void onViewSwipeFinished(View mView, boolean isEnd);
    }

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = 24 * context.getResources().getDisplayMetrics().density;
    }

    /** In pixels per second. */
    public void setAutoFinishedVelocityLimit(float limit) {
        autoFinishedVelocityLimit = limit;
    }

    public void setSwipeFromEdge(boolean swipeFromEdge) {
        this.swipeFromEdge = swipeFromEdge;
    }

    public void setSwipeBackListener(OnSwipeBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
            velocityTracker.clear();
            downX = event.getX();
            downY = event.getY();
            downAtEdge = downY <= edgeSize;
            dragging = false;
        }
        if (velocityTracker != null) velocityTracker.addMovement(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && startsDrag(event)
                && !canScrollUp(this, downX, downY)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(event)) dragging = true;
                if (dragging) {
                    content.setTranslationY(Math.max(0, event.getY() - downY));
                    notifyPosition(content);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    velocityTracker.computeCurrentVelocity(1000);
                    boolean fast = event.getActionMasked() == MotionEvent.ACTION_UP
                            && velocityTracker.getYVelocity() > autoFinishedVelocityLimit;
                    settle(content, fast || content.getTranslationY() >= getHeight() * FINISH_FRACTION);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean startsDrag(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        return dy > touchSlop && dy > Math.abs(dx) && (!swipeFromEdge || downAtEdge);
    }

    private void settle(View content, boolean finish) {
        content.animate()
                .translationY(finish ? getHeight() : 0)
                .setDuration(SETTLE_MILLIS)
                .setUpdateListener(animation -> notifyPosition(content))
                .withEndAction(() -> {
                    if (listener != null) listener.onViewSwipeFinished(content, finish);
                    Activity activity = activity();
                    if (finish && activity != null && !activity.isFinishing()) activity.finish();
                });
    }

    private void notifyPosition(View content) {
        if (listener != null && getHeight() > 0) {
            listener.onViewPositionChanged(content, content.getTranslationY() / getHeight(), FINISH_FRACTION);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Whether the view at (x, y), or one of its parents below view, can scroll up. */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + group.getScrollX() - child.getLeft();
                float childY = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && childX >= 0 && childY >= 0
                        && childX < child.getWidth() && childY < child.getHeight()) {
                    return canScrollUp(child, childX, childY);
                }
            }
        }
        return false;
    }
}
