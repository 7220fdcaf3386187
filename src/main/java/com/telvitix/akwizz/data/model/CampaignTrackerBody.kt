package com.telvitix.akwizz.data.model

/**
 * Represents a tracking object.
 */
open class CampaignTrackerBody(
    eventObject: String,
    eventAction: String,
    val eventTimestampString: String,
    var campaignId: Long? = null,
    val smilesAmount: Long? = null,
    val campaign_visibility_type: String? = null,
    val campaign_section_name: String? = null,
    val campaign_tab_name: String? = null,
    val campaign_tile_index: Int? = null,
    val api_offer_id: String? = null,
    val api_provider: String? = null,
    val api_offer_title: String? = null
) : AbstractTrackerBody(eventObject, eventAction)
