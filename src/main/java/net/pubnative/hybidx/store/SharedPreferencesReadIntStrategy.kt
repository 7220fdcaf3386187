/*
 * Reads the count under key from the shared preferences, with 0 as the default.
 */
package net.pubnative.hybidx.store

import android.content.SharedPreferences

class SharedPreferencesReadIntStrategy(private val preferences: SharedPreferences) : IReadIntStrategy {
    override fun read(key: String): Int = preferences.getInt(key, 0)
}
