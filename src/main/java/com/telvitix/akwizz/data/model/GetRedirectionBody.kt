/*
 * Request body naming a challenge and a redirect URL template; the optional campaign placement and
 * API offer fields default to null when omitted.
 */
package com.telvitix.akwizz.data.model

data class GetRedirectionBody(
    val challengeId: Long,
    val redirectUrlTemplate: String?,
    var campaignId: Long? = null,
    val campaign_visibility_type: String? = null,
    val campaign_section_name: String? = null,
    val campaign_tab_name: String? = null,
    val campaign_tile_index: Int? = null,
    val api_offer_id: String? = null,
    val api_provider : String? = null,
    val api_offer_title : String? = null
)
