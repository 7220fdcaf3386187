/*
 * Contract for supplying per-provider API keys, the placement objects fetched asynchronously as a
 * Single, and a default preload count.
 */
package net.pubnative.hybidx.config

import io.reactivex.rxjava3.core.Single

interface IConfigDelegate {
    fun isThereKeyForProvider(provider: Provider): Boolean
    fun getApiKeyForProvider(provider: Provider): String?
    fun getRtaDtoList(
        apiToken: String,
        placement: String,
        packageName: String,
    ): Single<List<HyBidXObjectDto>>

    fun getDefaultPreloadCount(): Int
}
