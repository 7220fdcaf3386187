/*
 * Section header tile; a null header marks the default section.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

class TileHeader(var header: String?, var isFavContainer: Boolean) : AbstractTile(TileType.SECTION_HEADER)
