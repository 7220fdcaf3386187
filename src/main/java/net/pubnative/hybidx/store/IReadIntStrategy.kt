package net.pubnative.hybidx.store

/**
 * Reads a stored count; a key never saved reads as 0.
 */
interface IReadIntStrategy {
    fun read(key: String): Int
}
