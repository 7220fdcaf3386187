/*
 * Two layouts for showing a campaign: carousel or tile.
 */
package com.telvitix.akwizz.data.model

enum class CampaignViewType {
    CAROUSEL, TILE
}
