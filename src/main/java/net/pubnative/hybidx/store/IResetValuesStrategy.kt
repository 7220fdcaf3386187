package net.pubnative.hybidx.store

/**
 * Sets the count under key back to 0 when it was last reset on an earlier day.
 */
interface IResetValuesStrategy {
    fun resetDailyValues(key: String)
}
