/*
 * Layouts of tile sets; intValue gives each a fixed number from 1 to 10 in declaration order.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

enum class TileSetType(val intValue: Int) {
    TRIPLE_SMALL(1),
    TRIPLE_WITH_BIG_ON_LEFT(2),
    TRIPLE_WITH_BIG_ON_RIGHT(3),
    SINGLE(4),
    DOUBLE(5),
    WIDE(6),
    CAROUSEL(7),
    SECTION_HEADER(8),
    NATIVE_AD(9),
    MRECT_AD(10);


}
