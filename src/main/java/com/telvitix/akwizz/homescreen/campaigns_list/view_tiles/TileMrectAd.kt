/*
 * Data-less tile that SectionOrdererUtils appends last for the MRECT ad.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

class TileMrectAd : AbstractTile(TileType.MRECT_AD)
