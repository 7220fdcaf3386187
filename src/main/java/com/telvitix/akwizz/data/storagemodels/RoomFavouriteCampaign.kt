/*
 * Room row for the FavouriteCampaigns table, which is built in bulk from campaign ids and turned
 * back into FavouriteCampaign models that carry only campaignId.
 */
package com.telvitix.akwizz.data.storagemodels

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.telvitix.akwizz.data.model.FavouriteCampaign

@Entity(tableName = "FavouriteCampaigns")
class RoomFavouriteCampaign(
        var campaignId: Long = 0,
        @PrimaryKey(autoGenerate = true)
        var internalId: Long = 0
) {

    companion object {
        /**
         * Each id gets internalId 0, so Room generates the keys; repeated ids become separate
         * rows, and an empty list yields no rows.
         */
        fun createFromList(ids: List<Long>): List<RoomFavouriteCampaign> {
            return ids.map {
                RoomFavouriteCampaign(campaignId = it)
            }
        }
    }

    fun toCampaignObject(): FavouriteCampaign {
        return FavouriteCampaign(campaignId)
    }
}
