/*
 * Checks, without opening any screen, how the Home feed is put together.
 * TabsSectionsOrderUtil.organizeTabs turns campaigns and favourites into a map from tab tag to a
 * map from section tag to campaigns. SectionOrdererUtils lays one tab's section map out as tiles
 * with headers, a carousel and ads. TileOrdererUtil splits a list of campaigns into rows of tile
 * sets. Each test builds campaigns with the campaign helper and compares key orders, ids and tile
 * set types with fixed expectations.
 */
package com.telvitix.akwizz.homescreen

import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.Campaign
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.CategoryType
import com.telvitix.akwizz.data.model.FavouriteCampaign
import com.telvitix.akwizz.homescreen.campaigns_list.SectionsComparator
import com.telvitix.akwizz.homescreen.campaigns_list.TabsSectionsOrderUtil
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.CampaignTile
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.SectionOrdererUtils
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TileCarousel
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TileHeader
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TileOrdererUtil
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TileSetType
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TileSetType.DOUBLE
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TileSetType.SINGLE
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TileSetType.TRIPLE_SMALL
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TileSetType.TRIPLE_WITH_BIG_ON_LEFT
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TileSetType.TRIPLE_WITH_BIG_ON_RIGHT
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TileSetType.WIDE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the Home feed is built by: tabs and sections from the campaigns' tags, rows of tiles. */
@RunWith(RobolectricTestRunner::class)
class FeedOrderTest {
    /**
     * Runs around every test, although the tests here only call the ordering classes directly.
     */
    @get:Rule
    val env = BackendRule()

    private val discover = CategoryTag(1, "Entdecken", "TAB_A", CategoryType.START_TAB)
    private val games = CategoryTag(2, "Spiele", "TAB_B", CategoryType.TAB)
    private val top = CategoryTag(10, "Top", "SECTION_A", CategoryType.SECTION)
    private val new = CategoryTag(11, "Neu", "SECTION_B", CategoryType.SECTION)
    private val carousel = CategoryTag(40, "CAROUSEL", "Karussell", CategoryType.CAROUSEL)
    /**
     * Default tags carry only their type; the assertions use them as map keys, so the tags
     * organizeTabs creates for untagged campaigns have to equal these.
     */
    private val defaultTab = CategoryTag(categoryType = CategoryType.DEFAULT_TAB)
    private val defaultSection = CategoryTag(categoryType = CategoryType.DEFAULT_SECTION)

    /**
     * Only id, priority, tags and overview vary between campaigns; the other constructor arguments
     * are fixed, and id is also built into several of the strings.
     */
    private fun campaign(id: Long, priority: Int, vararg tags: CategoryTag, overview: String? = null) =
        Campaign(id, "img$id", overview, "c$id", "brand", "text", "headline $id", false, "GROUP", priority,
            listOf(), tags.toList(), "SALES", null, null)

    /**
     * Reduces a section map to campaign ids, so assertions compare ids rather than campaign
     * objects or their copies.
     */
    private fun Map<CategoryTag, List<AbstractCampaign>>.ids() = mapValues { (_, list) -> list.map { it.id } }

    @Test
    fun tabsAndSectionsComeFromTheCampaignsTags() {
        // Campaign 2 carries two tabs, campaign 3 only a tab, and campaign 4 no tag at all; the
        // favourites list is empty.
        val tabs = TabsSectionsOrderUtil().organizeTabs(listOf(
            campaign(1, 10, games, new),
            campaign(2, 20, discover, games, top),
            campaign(3, 30, discover),
            campaign(4, 40)
        ), listOf())

        // tabs by name; campaigns without a tab in the default tab, last
        assertEquals(listOf(discover, games, defaultTab), tabs.keys.toList())
        // sections by name; campaigns without a section in the default section, last
        assertEquals(mapOf(top to listOf(2L), defaultSection to listOf(3L)), tabs[discover]!!.ids())
        // Expects a default section in games as well, although campaigns 1 and 2 each carry a
        // section tag.
        assertEquals(listOf(top, new, defaultSection), tabs[games]!!.keys.toList())
        assertEquals(listOf(4L), tabs[defaultTab]!![defaultSection]!!.map { it.id })

        // each tile is a copy that knows its tab and section and has its own internal id
        val shown = tabs.values.flatMap { it.values.flatten() }
        // Campaign 2 appears twice, under discover/top and games/top, so the five entries need
        // five distinct internal ids.
        assertEquals(shown.size, shown.map { it.internalId }.toSet().size)
        val inGames = tabs[games]!![new]!!.single()
        assertEquals("Spiele" to "Neu", inGames.tabName to inGames.sectionName)
    }

    @Test
    fun twoTabsThatShareANameKeepTheirOwnCampaigns() {
        val quiz = CategoryTag(3, "Quiz", "TAB_B", CategoryType.TAB)
        // Quiz shares games' key TAB_B but has its own id and name; the expected map still holds
        // two separate tabs, Quiz before Spiele.
        val tabs = TabsSectionsOrderUtil().organizeTabs(listOf(campaign(1, 10, games), campaign(2, 20, quiz)), listOf())

        assertEquals(mapOf(quiz to listOf(2L), games to listOf(1L)), tabs.mapValues { (_, sections) -> sections.values.flatten().map { it.id } })
    }

    @Test
    fun favouritesGetAStartTabWithTheirSectionLastAndAnEmptyDefaultTabIsDropped() {
        // No campaign carries a start tab, and every campaign carries games.
        val tabs = TabsSectionsOrderUtil().organizeTabs(listOf(
            campaign(1, 10, games, new),
            campaign(2, 20, games)
        ), listOf(FavouriteCampaign(2)))

        // Expects a start tab even though no campaign is tagged with one, followed by games; there
        // is no default tab because every campaign has the games tab.
        assertEquals(listOf(CategoryType.START_TAB, CategoryType.TAB), tabs.keys.map { it.categoryType })
        val start = tabs.values.first()
        assertEquals(listOf(CategoryType.DEFAULT_SECTION, CategoryType.FAVOURITE_CAMPAIGNS_SECTION), start.keys.map { it.categoryType })
        val favourite = start.values.last().single()
        assertEquals(2L, favourite.id)
        // The favourite entry is a copy of campaign 2 that is flagged inFavorites.
        assertTrue(favourite.inFavorites)
    }

    @Test
    fun tilesAreLaidOutInRowsOfThreeTwoOrOne() {
        // rows(n) builds campaigns 1..n, each with its id as priority, and keeps only the tile set
        // types from order's result; both boolean arguments are false.
        fun rows(count: Int, overview: String? = null): List<TileSetType> =
            TileOrdererUtil().order((1L..count).map { campaign(it, it.toInt(), overview = overview) }, false, false).second

        // One campaign becomes WIDE when it has an overview string, and SINGLE when it has none.
        assertEquals(listOf(WIDE), rows(1, overview = "wide"))
        assertEquals(listOf(SINGLE), rows(1))
        assertEquals(listOf(DOUBLE), rows(2))
        assertEquals(listOf(TRIPLE_SMALL), rows(3))
        // Four campaigns become two doubles rather than a triple and a single; in the same way,
        // seven become 3+2+2 rather than 3+3+1.
        assertEquals(listOf(DOUBLE, DOUBLE), rows(4))
        // Six campaigns fill two triples, the second with its big tile on the right; with twelve,
        // the big tile alternates right and then left.
        assertEquals(listOf(TRIPLE_SMALL, TRIPLE_WITH_BIG_ON_RIGHT), rows(6))
        assertEquals(listOf(TRIPLE_SMALL, DOUBLE, DOUBLE), rows(7))
        assertEquals(listOf(TRIPLE_SMALL, TRIPLE_WITH_BIG_ON_RIGHT, TRIPLE_SMALL, TRIPLE_WITH_BIG_ON_LEFT), rows(12))

        // by playout priority, then id; the last two move up as the double after the first row
        val eight = listOf(8L, 3L, 5L, 1L, 7L, 2L, 6L, 4L).map { campaign(it, if (it == 8L) 0 else 1) }
        // Sorted by priority and then id, the list is 8 (priority 0) followed by 1 to 7. Plain
        // 3+3+2 rows would read 8,1,2 | 3,4,5 | 6,7, but the expected order puts 6,7 second as the
        // double.
        val (tiles, sets) = TileOrdererUtil().order(eight, false, false)
        assertEquals(listOf(TRIPLE_SMALL, DOUBLE, TRIPLE_WITH_BIG_ON_RIGHT), sets)
        assertEquals(listOf(8L, 1L, 2L, 6L, 7L, 3L, 4L, 5L), tiles.map { (it as CampaignTile).data.id })
    }

    @Test
    fun sectionsGetHeadersTheCarouselItsRowAndTheAdsComeLast() {
        // SectionsComparator orders the keys. Top is empty, the default section holds one
        // campaign, and new and carousel hold two each.
        val sections = sortedMapOf<CategoryTag, List<AbstractCampaign>>(SectionsComparator(),
            new to listOf(campaign(1, 20), campaign(2, 10)),
            carousel to listOf(campaign(3, 10), campaign(4, 20)),
            defaultSection to listOf(campaign(5, 10)),
            top to listOf())

        // Lays out the discover tab's sections with the third argument true; compared with the
        // call below, this is what adds the ad rows at the end.
        val (tiles, sets) = SectionOrdererUtils(TileOrdererUtil()).order(sections, discover, true, "mrec-unit")

        // Expected trace: the carousel row, Neu's header with a double for campaigns 2 and 1, the
        // default header with a single for campaign 5, nothing for the empty top section, then a
        // native ad and an MRECT ad.
        assertEquals(listOf(TileSetType.CAROUSEL, TileSetType.SECTION_HEADER, DOUBLE, TileSetType.SECTION_HEADER, SINGLE,
            TileSetType.NATIVE_AD, TileSetType.MRECT_AD), sets)
        // the default section's header is left to the screen's own text; an empty section shows nothing
        assertEquals(listOf("Neu", null), tiles.filterIsInstance<TileHeader>().map { it.header })
        // the carousel runs by descending priority
        assertEquals(listOf(4L, 3L), tiles.filterIsInstance<TileCarousel>().single().list.map { it.id })
        // a tile's list index is its place in its section
        assertEquals(listOf(2L to 0, 1L to 1, 5L to 0), tiles.filterIsInstance<CampaignTile>().map { it.data.id to it.data.listIndex })

        // The same sections with the third argument false end on campaign 5's single row, with no
        // ad rows.
        val withoutAds = SectionOrdererUtils(TileOrdererUtil()).order(sections, discover, false, "").second
        assertEquals(TileSetType.SINGLE, withoutAds.last())
    }
}
