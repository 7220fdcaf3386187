/*
 * Decides for DiffUtil how two lists of tiles match up, and it is always checked by type first, so
 * tiles of different types never match. Campaign tiles count as the same item when their data
 * objects are equal, and as the same content when their challenges award the same total points. Ad
 * tiles always match on both counts. Carousels are always the same item, but their content matches
 * only when their lists are equal. Headers match when their header values are equal.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

import androidx.recyclerview.widget.DiffUtil

class TilesDiffUtilCallback(oldList: List<AbstractTile>, newList: List<AbstractTile>) : DiffUtil.Callback() {

    protected var oldList: List<AbstractTile> = oldList;
    protected var newList: List<AbstractTile> = newList;

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Returning true for ads and carousels means any ad or carousel can be paired with one of the
     * same type in the new list, so it gets updated in place rather than removed and re-inserted.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldTileType = oldList.get(oldItemPosition).type
        val newTileType = newList.get(newItemPosition).type

        if(oldTileType != newTileType) {
            return false;
        }

        return when (oldTileType) {
            TileType.CAMPAIGN_SMALL,
            TileType.CAMPAIGN_MIDDLE,
            TileType.CAMPAIGN_BIG,
            TileType.CAMPAIGN_WIDE -> (oldList.get(oldItemPosition) as CampaignTile).data == (newList.get(newItemPosition) as CampaignTile).data

            TileType.NATIVE_AD,
            TileType.CAROUSEL,
            TileType.MRECT_AD -> true

            TileType.SECTION_HEADER -> {
                val oldHeader = (oldList.get(oldItemPosition) as TileHeader).header
                val newHeader = (newList.get(newItemPosition) as TileHeader).header

                // Two null headers count as the same header.
                if(oldHeader == null && newHeader == null) return true
                return oldHeader == newHeader
            }
        }
    }

    /**
     * A carousel-to-carousel change carries this marker string, which the adapter receives in its
     * bind payloads so it can refresh the carousel partially; every other change uses the default
     * payload.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldTileType = oldList.get(oldItemPosition).type
        val newTileType = newList.get(newItemPosition).type

        if(oldTileType == TileType.CAROUSEL && newTileType == TileType.CAROUSEL) {
            return "CAMPAIGNS_PAYLOAD"
        }
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldTileType = oldList.get(oldItemPosition).type
        val newTileType = newList.get(newItemPosition).type

        if(oldTileType != newTileType) {
            return false;
        }

        return when (oldTileType) {
            // Only points are compared, with a null pointsAwarded counted as 0. For example, old
            // challenges awarding 10, null and 5 give 15, and a new list awarding 15 counts as
            // unchanged even if other campaign fields differ.
            TileType.CAMPAIGN_SMALL,
            TileType.CAMPAIGN_MIDDLE,
            TileType.CAMPAIGN_BIG,
            TileType.CAMPAIGN_WIDE -> {
                (oldList.get(oldItemPosition) as CampaignTile).data.challenges.sumOf { it.pointsAwarded ?: 0L } == (newList.get(newItemPosition) as CampaignTile).data.challenges.sumOf { it.pointsAwarded ?: 0L }
            }

            TileType.NATIVE_AD,
            TileType.MRECT_AD -> true

            TileType.CAROUSEL -> {
                (oldList.get(oldItemPosition) as TileCarousel).list == (newList.get(newItemPosition) as TileCarousel).list
            }

            TileType.SECTION_HEADER -> {
                val oldHeader = (oldList.get(oldItemPosition) as TileHeader).header
                val newHeader = (newList.get(newItemPosition) as TileHeader).header

                if(oldHeader == null && newHeader == null) return true
                return oldHeader == newHeader
            }
        }
    }
}
