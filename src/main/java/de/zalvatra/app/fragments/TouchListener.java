package de.zalvatra.app.fragments;

import android.view.MotionEvent;
import android.view.View;

import de.belvivel.log.Ln;

/**
 * Lets the user drag a view with one finger: it tracks a single active pointer and moves the view
 * by that finger's travel. On down it records the touch point and the view's position and stops
 * the parent from taking the gesture. On move it shifts the view. Up and cancel release the
 * parent, and a secondary finger lifting hands tracking to another pointer.
 */
class TouchListener implements View.OnTouchListener {

  private static final int INVALID_POINTER_ID = -1;

  private float posX;
  private float posY;

  private int activePointerId;

  private float downTouchX;
  private float downTouchY;

  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
    Ln.d("touch");
    int action = (event.getAction() & MotionEvent.ACTION_MASK);
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        activePointerId = event.getPointerId(0);
        try {
          final float x = event.getX(activePointerId);
          final float y = event.getY(activePointerId);
          // Remember where we started
          downTouchX = x;
          downTouchY = y;
          // Zero means "not yet captured", so the view's position is read only on the first drag;
          // later drags continue from the stored offset.
          if (posX == 0) posX = v.getX();
          if (posY == 0) posY = v.getY();
        } catch (IllegalArgumentException ignore) {
          // Swallow invalid pointer id errors.
        }
        // The parent, such as a scrolling container, must not steal the move events mid-drag.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        break;

      case MotionEvent.ACTION_MOVE: {
        final int pointerIndex = event.findPointerIndex(activePointerId);
        final float x = event.getX(pointerIndex);
        final float y = event.getY(pointerIndex);

        // Calculate the distance moved
        final float dx = x - downTouchX;
        final float dy = y - downTouchY;

        // Move the view
        posX += dx;
        posY += dy;

        v.setX(posX);
        v.setY(posY);
        break;
      }
      case MotionEvent.ACTION_UP:
        activePointerId = INVALID_POINTER_ID;
        v.getParent().requestDisallowInterceptTouchEvent(false);
        break;
      case MotionEvent.ACTION_POINTER_UP: {
        // The index of the lifted pointer is held in the upper bits of the action value.
        final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
          // This was our active pointer going up. Choose a new
          // active pointer and adjust accordingly.
          final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
          activePointerId = event.getPointerId(newPointerIndex);
          downTouchX = event.getX(newPointerIndex);
          downTouchY = event.getY(newPointerIndex);
        }
        break;
      }
      case MotionEvent.ACTION_CANCEL:
        activePointerId = INVALID_POINTER_ID;
        v.getParent().requestDisallowInterceptTouchEvent(false);
        break;
      default:
        break;
    }
    // Every event is consumed, so the view keeps receiving the move and up events of the gesture.
    return true;
  }
}
