/*
 * Kinds of single tiles; isCampaignType is true for the four CAMPAIGN_ kinds and false for ad,
 * carousel and header tiles.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

enum class TileType(val intValue: Int) {
    CAMPAIGN_SMALL(1),
    CAMPAIGN_MIDDLE(2),
    CAMPAIGN_BIG(3),
    CAMPAIGN_WIDE(4),
    NATIVE_AD(5),
    CAROUSEL(6),
    SECTION_HEADER(7),
    MRECT_AD(8);

    fun isCampaignType(): Boolean = this == CAMPAIGN_SMALL || this == CAMPAIGN_BIG || this == CAMPAIGN_MIDDLE || this == CAMPAIGN_WIDE

}
