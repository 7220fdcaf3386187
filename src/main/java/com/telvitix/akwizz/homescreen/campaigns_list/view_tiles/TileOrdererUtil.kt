/*
 * Lays out one section's campaigns as tiles and returns them with a separate list of one
 * TileSetType per tile set. Campaigns are sorted by ascending playoutPriority, with ties broken by
 * id, and each campaign's listIndex is set to its sorted position. The count modulo 3 picks the
 * layout: full triples; triples plus two DOUBLE sets for the last four, or one WIDE or SINGLE set
 * for a lone campaign; or triples plus one DOUBLE set for the last two. A native ad set may be
 * appended last.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

import com.telvitix.akwizz.data.model.AbstractCampaign

class TileOrdererUtil {

    fun order(campaigns: List<AbstractCampaign>, addAd: Boolean, addMrectAd: Boolean): Pair<List<AbstractTile>, List<TileSetType>> {
        //sort and set index
        val sorted: List<AbstractCampaign> = campaigns.sortedWith(compareBy<AbstractCampaign> { it.playoutPriority }.thenBy { it.id })
        // This mutates the caller's campaigns, and SectionOrdererUtils later overwrites listIndex
        // with tile positions.
        sorted.forEachIndexed { i, c -> c.listIndex = i }

        val sortedCampaigns: List<AbstractCampaign> = sorted

        val tileSets: MutableList<TileSetType> = ArrayList()
        val tiles: MutableList<AbstractTile> = ArrayList()


        // An empty list falls into case 0 with zero triples, so only the optional ad can come out.
        when (sortedCampaigns.count() % 3) {
            0 -> {
                for (index in 0 until sortedCampaigns.count() / 3) {
                    val list: MutableList<CampaignTile> = ArrayList()
                    var setType = TileSetType.TRIPLE_SMALL

                    for (c in 0 until 3) {
                        val ind: Int = index * 3 + c
                        var type = TileType.CAMPAIGN_SMALL
                        // The pattern repeats every 12 campaigns, or four triples. Index 4 is the
                        // middle of the second triple and makes it big on the right, index 9 opens
                        // the fourth triple and makes it big on the left, and triples one and
                        // three stay small. With 6 campaigns: [0,1,2] TRIPLE_SMALL, [3,4,5]
                        // TRIPLE_WITH_BIG_ON_RIGHT.
                        when (ind % 12) {
                            4 -> {
                                type = TileType.CAMPAIGN_BIG
                                setType = TileSetType.TRIPLE_WITH_BIG_ON_RIGHT
                            }
                            9 -> {
                                type = TileType.CAMPAIGN_BIG
                                setType = TileSetType.TRIPLE_WITH_BIG_ON_LEFT
                            }
                        }
                        list.add(CampaignTile(sortedCampaigns[ind], type))
                    }

                    tiles.addAll(list)
                    tileSets += setType
                }
            }
            1 -> {
                // The count is 1 or at least 4 here; this branch needs four campaigns left over
                // for the two DOUBLE sets.
                if (sortedCampaigns.count() > 1) {
                    // Triple indices are positions in the sorted list, so the big-tile pattern
                    // matches case 0 even though DOUBLE sets are later inserted between triples.
                    for (index in 0 until (sortedCampaigns.count() - 4) / 3) {
                        val list: MutableList<CampaignTile> = ArrayList()
                        var setType = TileSetType.TRIPLE_SMALL

                        for (c in 0 until 3) {
                            val ind: Int = index * 3 + c
                            var type = TileType.CAMPAIGN_SMALL
                            when (ind % 12) {
                                4 -> {
                                    type = TileType.CAMPAIGN_BIG
                                    setType = TileSetType.TRIPLE_WITH_BIG_ON_RIGHT
                                }
                                9 -> {
                                    type = TileType.CAMPAIGN_BIG
                                    setType = TileSetType.TRIPLE_WITH_BIG_ON_LEFT
                                }
                            }
                            list.add(CampaignTile(sortedCampaigns[ind], type))
                        }

                        tiles.addAll(list)
                        tileSets += setType
                    }
                    val bottomFour = sortedCampaigns.takeLast(4).map { CampaignTile(it, TileType.CAMPAIGN_MIDDLE) }
                    // With at least two triples, the first DOUBLE becomes set 1, at tile 3 right
                    // after the first triple's three tiles; otherwise it is appended.
                    if (tileSets.count() > 1) {
                        tileSets.add(1, TileSetType.DOUBLE)
                        tiles.addAll(3, bottomFour.take(2))
                    } else {
                        tileSets.add(TileSetType.DOUBLE)
                        tiles.addAll(bottomFour.take(2))
                    }

                    if (tileSets.count() > 3) {
                        tileSets.add(3, TileSetType.DOUBLE)
                        // Tile 8 follows triple 0-2, double 3-4 and triple 5-7. For example, 13
                        // campaigns give T, D, T, D, T; 10 give T, D, T, D; and 7 give T, D, D.
                        tiles.addAll(8, bottomFour.takeLast(2))
                    } else {
                        tileSets.add(TileSetType.DOUBLE)
                        tiles.addAll(bottomFour.takeLast(2))
                    }
                } else {
                    for (c in sortedCampaigns.take(1)) {
                        when {
                            // A lone campaign with an overview image gets a WIDE set; otherwise it
                            // gets a SINGLE set with a middle-sized tile.
                            !c.overviewImage.isNullOrBlank() -> {
                                tileSets.add(TileSetType.WIDE)
                                tiles.add(CampaignTile(c, TileType.CAMPAIGN_WIDE))

                            }
                            else -> {
                                tileSets.add(TileSetType.SINGLE)
                                tiles.add(CampaignTile(c, TileType.CAMPAIGN_MIDDLE))
                            }
                        }
                    }
                }
            }
            2 -> {
                // For example, 2 campaigns give one DOUBLE; 5 give T, D; and 8 give T, D, T, with
                // the last two sorted campaigns in the double.
                for (index in 0 until (sortedCampaigns.count() - 2) / 3) {
                    val list: MutableList<CampaignTile> = ArrayList()
                    var setType = TileSetType.TRIPLE_SMALL

                    for (c in 0 until 3) {
                        val ind: Int = index * 3 + c
                        var type = TileType.CAMPAIGN_SMALL
                        when (ind % 12) {
                            4 -> {
                                type = TileType.CAMPAIGN_BIG
                                setType = TileSetType.TRIPLE_WITH_BIG_ON_RIGHT
                            }
                            9 -> {
                                type = TileType.CAMPAIGN_BIG
                                setType = TileSetType.TRIPLE_WITH_BIG_ON_LEFT
                            }
                        }
                        list.add(CampaignTile(sortedCampaigns[ind], type))
                    }

                    tiles.addAll(list)
                    tileSets += setType
                }
                val bottomTwo = sortedCampaigns.takeLast(2).map { CampaignTile(it, TileType.CAMPAIGN_MIDDLE) }
                if (tileSets.count() > 1) {
                    tileSets.add(1, TileSetType.DOUBLE)
                    tiles.addAll(3, bottomTwo)
                } else {
                    tiles.addAll(bottomTwo)
                    tileSets.add(TileSetType.DOUBLE)
                }
            }
        }

        // The ad set always comes last, after any DOUBLE sets.
        if (addAd) {
            tiles.add(TileAd())
            tileSets += TileSetType.NATIVE_AD
        }

        return Pair(tiles, tileSets)
    }

}
