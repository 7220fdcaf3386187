/*
 * Sealed set of four ad events, each tied to a placement string that can be reassigned. Cancel,
 * finish and error events also carry isRetry and retryNext flags, which are false unless given.
 * Only the error event allows a null AdOpportunity, and it also carries the Throwable.
 */
package de.zalvatra.ads

import net.pubnative.adsbase.AdOpportunity

sealed class AdEvent {
    abstract var telvitixPlacement: String

    data class AdCancelEvent constructor(
        val adOpportunity: AdOpportunity,
        override var telvitixPlacement: String,
        val isRetry: Boolean = false,
        val retryNext: Boolean = false
    ) : AdEvent()

    data class AdFinishEvent constructor(
        val adOpportunity: AdOpportunity,
        override var telvitixPlacement: String,
        val isRetry: Boolean = false,
        val retryNext: Boolean = false
    ) : AdEvent()

    data class AdErrorEvent constructor(
        val adOpportunity: AdOpportunity?,
        override var telvitixPlacement: String,
        val throwable: Throwable,
        val isRetry: Boolean = false,
        val retryNext: Boolean = false
    ) : AdEvent()

    data class AdOpenEvent constructor(
        val adOpportunity: AdOpportunity,
        override var telvitixPlacement: String
    ) : AdEvent()
}
