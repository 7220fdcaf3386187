/*
 * Room row for the CampaignMetrics table, with conversion both ways to the CampaignMetrics model
 * using the same five fields in the same order.
 */
package com.telvitix.akwizz.data.storagemodels

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.telvitix.akwizz.data.model.CampaignMetrics

@Entity(tableName = "CampaignMetrics")
data class RoomCampaignMetrics constructor(
        val apiOfferId: String?,
        val apiProvider: String?,
        val averageCallbackDurationMillis: Long?,
        val campaignId: Long,
        val userLikesCampaignPercentage: Float?,
        @PrimaryKey(autoGenerate = true)
        var internalId: Long = 0
) {

    companion object {
        /**
         * internalId stays at its default 0, so Room generates a fresh key and each converted
         * object is inserted as a new row.
         */
        fun convertToStorageObject(metrics: CampaignMetrics): RoomCampaignMetrics {
            return RoomCampaignMetrics(
                    metrics.apiOfferId,
                    metrics.apiProvider,
                    metrics.averageCallbackDurationMillis,
                    metrics.campaignId,
                    metrics.userLikesCampaignPercentage
            )
        }
    }

    /**
     * internalId is dropped because the model has no field for it.
     */
    fun toMetricsObject(): CampaignMetrics {
        return CampaignMetrics(
                apiOfferId,
                apiProvider,
                averageCallbackDurationMillis,
                campaignId,
                userLikesCampaignPercentage
        )
    }
}
