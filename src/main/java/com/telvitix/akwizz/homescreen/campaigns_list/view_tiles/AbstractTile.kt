/*
 * Sealed base for list tiles, where every subclass fixes its TileType at construction.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

sealed class AbstractTile(val type: TileType)
