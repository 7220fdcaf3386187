package com.telvitix.akwizz.data.model

import com.google.gson.annotations.SerializedName

/**
 * Represents a tracking object.
 */
open class CampaignTrackerBody(
    category: String,
    action: String,
    @SerializedName("eventTimestampString") val timestamp: String,
    var campaignId: Long? = null,
    @SerializedName("smilesAmount") val points: Long? = null,
    @SerializedName("campaign_visibility_type") val visibilityType: String? = null,
    @SerializedName("campaign_section_name") val sectionName: String? = null,
    @SerializedName("campaign_tab_name") val tabName: String? = null,
    @SerializedName("campaign_tile_index") val campaignTileIndex: Int? = null,
    @SerializedName("api_offer_id") val apiOfferId: String? = null,
    @SerializedName("api_provider") val apiProvider: String? = null,
    @SerializedName("api_offer_title") val campaignTitle: String? = null
) : AbstractTrackerBody(category, action)
