package com.telvitix.akwizz.util

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Attach this class to any view that you want to use for multiple tap event actions.
 *
 * @param manageInActionDown If true, taps are counted on touch down instead of touch up.
 * @param tapsCount Number of your taps you need to accept your event handling.
 * For example, if you want to handle a double tap event, tapsCount param must be 2
 *
 * Implement [MultipleTapListener] in your view and simple override [onMultipleTapEvent] method
 * and attaches it to the target view using [setOnTouchListener()]
 */
abstract class MultipleTapListener(
    private val manageInActionDown: Boolean,
    private val tapsCount: Int
) : View.OnTouchListener {

    //maintain number of clicks
    private var numberOfTaps = 0
    private var lastTapTimeMs: Long = 0
    private var touchDownMs: Long = 0

    constructor(tapsCount: Int) : this(false, tapsCount)

    internal var handler: Handler = Handler()

    abstract fun onMultipleTapEvent()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (manageInActionDown) {
            onTouchDownManagement(v, event)
        } else {
            onTouchUpManagement(event)
        }
        return true
    }

    private fun onTouchDownManagement(v: View, event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownMs = System.currentTimeMillis()
                handler.removeCallbacksAndMessages(null)
                when {
                    numberOfTaps > 0 && System.currentTimeMillis() - lastTapTimeMs < ViewConfiguration.getDoubleTapTimeout() -> numberOfTaps += 1
                    else -> numberOfTaps = 1
                }
                lastTapTimeMs = System.currentTimeMillis()
                if (numberOfTaps >= tapsCount) {
                    onMultipleTapEvent()
                    numberOfTaps = 0
                }
            }
        }
    }

    private fun onTouchUpManagement(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownMs = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP -> {
                handler.removeCallbacksAndMessages(null)

                if (System.currentTimeMillis() - touchDownMs > ViewConfiguration.getTapTimeout()) {
                    //it was not a tap
                    numberOfTaps = 0
                    lastTapTimeMs = 0
                }

                when {
                    numberOfTaps > 0 && System.currentTimeMillis() - lastTapTimeMs < ViewConfiguration.getDoubleTapTimeout() -> numberOfTaps += 1
                    else -> numberOfTaps = 1
                }
                lastTapTimeMs = System.currentTimeMillis()

                if (numberOfTaps >= tapsCount) {
                    onMultipleTapEvent()
                    numberOfTaps = 0
                }
            }
        }
    }

}
