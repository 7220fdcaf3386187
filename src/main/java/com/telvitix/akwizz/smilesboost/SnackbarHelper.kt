/*
 * Styles a snackbar: 12-pixel margins on every side, the shape_snackbar background and an
 * elevation of 6. It assumes the view's layout params are MarginLayoutParams.
 */
package com.telvitix.akwizz.smilesboost

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.Snackbar
import com.telvitix.akwizz.R

fun Snackbar.config(context: Context) {
    (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMargins(12, 12, 12, 12)
        // Assigning the params back makes the view apply the changed margins.
        view.layoutParams = this
    }

    this.view.background = ContextCompat.getDrawable(context, R.drawable.shape_snackbar)
    ViewCompat.setElevation(this.view, 6f)
}
