package com.telvitix.akwizz.userscreen

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Ring that fills clockwise from the top with [progress] out of [max]; the filled part takes the
 * colour of [getProgressColor], from red at 0 to green at [max].
 */
class CircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    var max: Float = 100f
        set(value) {
            field = value
            invalidate()
        }

    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val strokeWidth = 4 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressBar.strokeWidth
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressBar.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = strokeWidth / 2
        bounds.set(paddingLeft + inset, paddingTop + inset, width - paddingRight - inset, height - paddingBottom - inset)
        canvas.drawOval(bounds, trackPaint)
        progressPaint.color = getProgressColor(progress, max)
        canvas.drawArc(bounds, -90f, 360f * (progress / max).coerceIn(0f, 1f), false, progressPaint)
    }

    companion object {
        /**
         * The hue runs from red (0°) at no progress over yellow to green (120°) at full progress;
         * progress outside 0..max counts as 0 or max.
         */
        fun getProgressColor(progress: Float, max: Float): Int {
            val ratio = if (max > 0f) (progress / max).coerceIn(0f, 1f) else 0f
            return Color.HSVToColor(floatArrayOf(120f * ratio, 0.8f, 0.9f))
        }
    }
}
