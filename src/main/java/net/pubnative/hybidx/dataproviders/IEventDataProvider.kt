/*
 * Declares event-data generation per placement; create() wraps the given API token in a new
 * EventDataProvider.
 */
package net.pubnative.hybidx.dataproviders

import net.pubnative.adsbase.EventData

internal interface IEventDataProvider {
    fun generate(placement: String): EventData

    companion object {
        fun create(apiToken: String): IEventDataProvider {
            return EventDataProvider(apiToken)
        }
    }
}
