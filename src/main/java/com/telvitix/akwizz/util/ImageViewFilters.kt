package com.telvitix.akwizz.util

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView

/**
 * Greys the image out by the given amount: 0 shows it in full colour, 1 in grey only.
 */
fun ImageView.setGreyScale(amount: Float) {
    val matrix = ColorMatrix()
    matrix.setSaturation(1f - amount)
    colorFilter = ColorMatrixColorFilter(matrix)
}

/** Shows the image in grey, as for a locked campaign. */
fun ImageView.setDisabled() = setGreyScale(1f)

/** Shows the image in its own colours again. */
fun ImageView.setColored() = clearColorFilter()
