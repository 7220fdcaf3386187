/*
 * Tile holding a carousel's campaigns, in descending playoutPriority when SectionOrdererUtils
 * builds it.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

import com.telvitix.akwizz.data.model.AbstractCampaign

class TileCarousel(var list: List<AbstractCampaign>) : AbstractTile(TileType.CAROUSEL)
