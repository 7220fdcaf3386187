/*
 * Holds per-campaign metrics that can pass through Java serialization, with a companion fallback
 * set of default values.
 */
package com.telvitix.akwizz.data.model

import java.io.Serializable

/**
 * Data structure to hold the metrics.
 */
data class CampaignMetrics(
    val apiOfferId: String?,
    val apiProvider: String?,
    val averageCallbackDurationMillis: Long?,
    val campaignId: Long,
    val userLikesCampaignPercentage: Float?
) : Serializable {
    companion object {
        /**
         * A getter, so each access builds a new instance instead of sharing one.
         */
        val defaultMetrics: CampaignMetrics get() {
            // Besides the callback duration, only campaignId is non-null, set to zero.
            return CampaignMetrics(
                apiOfferId = null,
                apiProvider = null,
                // one day in milliseconds
                averageCallbackDurationMillis = 86400000L,
                campaignId = 0,
                userLikesCampaignPercentage = null
            )
        }
    }
}
