/*
 * Flattens a map of category tags to campaigns into two lists: tiles, one per displayed item, and
 * TileSetType entries, one per tile set, so a triple adds three tiles but only one set. Empty
 * entries are dropped. Each remaining entry, in map iteration order, can yield a header plus
 * TileOrdererUtil's sets, a carousel, or both, because the two checks are independent. Campaigns
 * are mutated here after TileOrdererUtil has set listIndex.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

import android.text.TextUtils
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.CategoryType

class SectionOrdererUtils(val inSectionOrderer: TileOrdererUtil) {

    fun order(
            campaignsIn: Map<CategoryTag, List<AbstractCampaign>>,
            tabInfo: CategoryTag,
            nativeAdPreloaded: Boolean,
            mrectAdUnitId: String?
    ): Pair<List<AbstractTile>, List<TileSetType>> {
        val campaigns = ArrayList<AbstractTile>()
        val tileSets = ArrayList<TileSetType>()

        // Dropping empty lists first means index and size below count only entries that produce
        // output.
        val filtered = campaignsIn.entries.toList().filter { it.value.any() }

        for ((index, entry) in filtered.withIndex()) {

            val categoryTag = entry.key
            val campaignList = entry.value

            if (categoryTag.categoryType.isSection()) {
                // DEFAULT_SECTION gets a null header, which SectionViewHolder replaces with a
                // fallback label.
                campaigns.add(TileHeader(if (categoryTag.categoryType == CategoryType.DEFAULT_SECTION) null else categoryTag.key,
                    categoryTag.categoryType == CategoryType.FAVOURITE_CAMPAIGNS_SECTION))
                tileSets.add(TileSetType.SECTION_HEADER)

                // The native ad is requested only for the final non-empty entry, and only when
                // that entry is a section.
                val loadAd =
                    nativeAdPreloaded && (index == filtered.size - 1)

                val isLastCategory = index == filtered.size - 1
                val (c, t) = inSectionOrderer.order(
                    campaignList,
                    loadAd,
                    isLastCategory
                )
                c.forEachIndexed { ci, tile ->
                    if(tile is CampaignTile) {
                        tile.data.campaignVisibilityType = AbstractCampaign.CampaignVisibilityType.TILE
                        // ci is the position in the returned tile list and overwrites the sorted
                        // index; with 10 campaigns, the DOUBLE tile for sorted campaign 6 lands at
                        // position 3.
                        tile.data.listIndex = ci
                    }
                }
                campaigns.addAll(c)
                tileSets.addAll(t)
            }

            if (categoryTag.key == "CAROUSEL") {
                tileSets.add(TileSetType.CAROUSEL)

                val carouselCampaigns = campaignList.sortedByDescending { it.playoutPriority }

                // Carousel indices follow the displayed order and are assigned after the
                // descending sort above.
                carouselCampaigns.forEachIndexed { carouselIndex, campaign ->
                    campaign.campaignVisibilityType = AbstractCampaign.CampaignVisibilityType.CAROUSEL
                    campaign.listIndex = carouselIndex
                }
                campaigns.add(TileCarousel(carouselCampaigns))
            }
        }

        // TextUtils.isEmpty treats null and "" alike, so either one omits the MRECT set.
        if (!TextUtils.isEmpty(mrectAdUnitId)) {
            campaigns.add(TileMrectAd())
            tileSets.add(TileSetType.MRECT_AD)
        }

        return Pair(campaigns, tileSets)
    }
}
