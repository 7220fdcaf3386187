/*
 * Adds value to the count under key, starting from 0; saving 2 then 3 leaves 5.
 */
package net.pubnative.hybidx.store

import android.content.SharedPreferences

class SharePreferencesSaveIntStrategy(private val preferences: SharedPreferences) : ISaveIntStrategy {
    override fun save(key: String, value: Int) {
        preferences.edit().putInt(key, preferences.getInt(key, 0) + value).apply()
    }
}
