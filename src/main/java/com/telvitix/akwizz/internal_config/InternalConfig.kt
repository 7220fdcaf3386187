/*
 * Keeps four developer settings from the default shared preferences in an in-memory map, so
 * callers read typed values without going back to preferences. init or loadConfig must run first,
 * because every getter casts its map entry to a non-null type and throws when the key is missing.
 */
package com.telvitix.akwizz.internal_config

import android.content.Context
import androidx.preference.PreferenceManager

object InternalConfig {

    fun init(context: Context) {
        loadConfig(context)
    }

    val isLoaded: Boolean
        get() = cachedMap.isNotEmpty()

    fun loadConfig(context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // A null or blank stored string falls back to "20", so "  " yields 20, while a non-numeric
        // value makes toInt throw.
        cachedMap["min_ads_to_show_ctr"] = fallback(prefs.getString("min_ads_to_show_ctr", "20"), "20").toInt()
        cachedMap["ctr_show_interval"] = fallback(prefs.getString("ctr_show_interval", "20"), "20").toInt()
        cachedMap["debug_labels"] = prefs.getBoolean("debug_labels", false)
        cachedMap["rta_debug_mode"] = prefs.getBoolean("rta_debug_mode", false)
    }

    private fun fallback(fallback: String?, another: String): String {
        return if (fallback.isNullOrBlank()) {
            another
        } else fallback
    }

    fun debugToastsEnabled(): Boolean {
        return cachedMap["debug_labels"] as Boolean
    }

    val rtaDebugMode: Boolean
        get() {
            return cachedMap["rta_debug_mode"] as Boolean
        }

    val minAdsToShowCtr: Int
        get() {
            return cachedMap["min_ads_to_show_ctr"] as Int
        }

    val ctrShowInterval: Int
        get() {
            return cachedMap["ctr_show_interval"] as Int
        }

    private val cachedMap = HashMap<String, Any>()
}
