/*
 * A tile wrapping one campaign, with its TileType passed up to the sealed base.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

import com.telvitix.akwizz.data.model.AbstractCampaign

class CampaignTile(val data: AbstractCampaign, type: TileType) : AbstractTile(type = type)
