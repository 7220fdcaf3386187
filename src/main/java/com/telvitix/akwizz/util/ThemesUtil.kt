/*
 * Maps a category tag's key to a color resource id, with one fixed color per known key.
 */
package com.telvitix.akwizz.util

import androidx.annotation.ColorRes
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.model.CategoryTag

class ThemesUtil {
    companion object {
        @ColorRes
        fun getPrimaryColorResource(tag: CategoryTag? = null): Int {
            // A null tag, a null key or any unlisted key, including one differing only in letter
            // case, falls back to defaultPrimary.
            return when (tag?.key) {
                "GAMES" -> R.color.gamesPrimary
                "ENTERTAINMENT" -> R.color.entertainmentPrimary
                "FAKTEN" -> R.color.faktenPrimary
                "MARKEN" -> R.color.markenPrimary
                "SPORT" -> R.color.sportPrimary
                "MIXED" -> R.color.mixedPrimary
                else -> R.color.defaultPrimary
            }
        }
    }
}
