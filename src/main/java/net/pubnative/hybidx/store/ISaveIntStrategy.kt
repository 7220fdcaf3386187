package net.pubnative.hybidx.store

/**
 * Adds value to the count stored under key (ShowDelegate counts shown and clicked ads with it).
 */
interface ISaveIntStrategy {
    fun save(key: String, value: Int)
}
