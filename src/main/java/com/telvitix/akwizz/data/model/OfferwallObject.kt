/*
 * Immutable data holder for one offerwall entry: images, title, description, credits, rank,
 * optional id lists, challenges and an optional tracking url.
 */
package com.telvitix.akwizz.data.model

data class OfferwallObject(
    val imgCarouselUrl: String?,
    val imgUrl: String?,
    val CAMPAIGN_ATTRIBUTE: List<Long>?,
    val CAMPAIGN_SECTION: List<Long>?,
    val CAMPAIGN_TAB: List<Long>?,
    val showInCarousel: Boolean,
    val description: String,
    val title: String,
    val apiOfferId: String,
    val apiProvider: String,
    val TAG_IDS: List<Long>?,
    val challenges: List<OfferwallChallenge>?,
    val credits: Int,
    val rank: Int,
    val trackingUrl: String?
)
