/*
 * Caches typefaces loaded from app assets by path, so a font file that loads is read once and then
 * reused.
 */
package com.telvitix.akwizz.util

import android.content.Context
import android.graphics.Typeface
import java.util.Hashtable

object InternalFontCache {
    private val TAG = "InternalFontCache"
    private val fCache = Hashtable<String, Typeface>()

    operator fun get(tfn: String, ctx: Context): Typeface? {
        return if (fCache[tfn] == null) {
            val typeface = try {
                 Typeface.createFromAsset(ctx.assets, tfn)?.apply {
                    fCache[tfn] = this
                }
            } catch (e: Exception) {
                null
            }
            typeface
        } else {
            fCache[tfn]
        }
    }
}
