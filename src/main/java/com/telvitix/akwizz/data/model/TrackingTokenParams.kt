/*
 * Serializable bundle of offer, campaign, challenge and redirect values.
 */
package com.telvitix.akwizz.data.model

import java.io.Serializable

/**
 * The api_offer and redirect fields are nullable and all others are required, so construction
 * fails to compile without them.
 */
data class TrackingTokenParams(
        val api_offer_id: String?,
        val api_offer_title: String?,
        val api_provider: String?,
        val campaignId: String,
        val campaign_tile_index: String,
        val campaign_visibility_type: String,
        val challengeId: String,
        val controllerRequestMapping: String,
        val ipAddressHash: String,
        val redirectUrl: String?,
        val redirectUrlTemplate: String?
): Serializable
