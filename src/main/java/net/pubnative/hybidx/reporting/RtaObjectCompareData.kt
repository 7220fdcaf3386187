/*
 * Provider placement and provider name pair, compared by value, held in bannedProviders.
 */
package net.pubnative.hybidx.reporting

internal data class RtaObjectCompareData(
    val placement: String,
    val provider: String
)
