package net.pubnative.hybidx.store

import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps the day of the last reset under "<key>_day" (local calendar day of the device).
 */
class SharedPreferencesResetValuesStrategy(private val preferences: SharedPreferences) : IResetValuesStrategy {
    override fun resetDailyValues(key: String) {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        if (preferences.getString(key + "_day", null) != today) {
            preferences.edit().putInt(key, 0).putString(key + "_day", today).apply()
        }
    }
}
