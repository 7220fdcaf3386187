/*
 * Data-less tile standing for a native ad set.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

class TileAd() : AbstractTile(TileType.NATIVE_AD)
