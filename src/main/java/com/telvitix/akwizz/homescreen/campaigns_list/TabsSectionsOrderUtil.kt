package com.telvitix.akwizz.homescreen.campaigns_list

import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.CategoryType
import com.telvitix.akwizz.data.model.FavouriteCampaign
import com.telvitix.akwizz.data.model.copyAbstract

class TabsSectionsOrderUtil {

    /**
     * Counts up across every tab and section of one organizeTabs call, so a campaign listed in
     * several tabs or sections gets a distinct index each time.
     */
    private var campaignInternalIndex = 0L

    /**
     * Divide campaigns per Tabs (in order), then split per Section (in order).
     * During that process each campaign gets its "tabKey", its "sectionKey" and its "internal index" set.
     */
    fun organizeTabs(campaigns: List<AbstractCampaign>, favCampaigns: List<FavouriteCampaign>)
    : Map<CategoryTag, Map<CategoryTag, List<AbstractCampaign>>> {

        // reset to zero before starting to calculate new internal indexes for campaigns
        campaignInternalIndex = 0L

        // filter tabs from each campaign (tabs, not sections)
        val tabs = campaigns.map { it.categoryTags.filter { t -> t.categoryType.isTab() } }.flatten().distinct().toMutableList()

        // if there are favs and no Start tab yet, add a Start tab
        if(favCampaigns.isNotEmpty() && tabs.none { tag -> tag.categoryType == CategoryType.START_TAB }) {
                tabs.add(CategoryTag(0, "START", "TAB_AA", CategoryType.START_TAB))
        }

        // add zero tab to add all "default" campaigns
        val zeroTab = CategoryTag(categoryType = CategoryType.DEFAULT_TAB)
        tabs.add(zeroTab)

        val tabsCategoryTagsKeys = campaigns.map { it.categoryTags }.flatten().distinct().toMutableList()

        // prepare data structure for result, sorted by TabsComparator
        val result: MutableMap<CategoryTag, Map<CategoryTag, List<AbstractCampaign>>> = tabs
            // get all campaigns per tab (kept in the tab, for later use)
            .map { tab -> tab to getCampaignsByTab(campaigns, tab, favCampaigns, tabsCategoryTagsKeys).map { c -> c.copyAbstract(tabName = tab.key) } }
            // cluster campaigns by section
            .map { tabCampaigns -> tabCampaigns.first to organizeSections(tabCampaigns.first, tabCampaigns.second) }
            .toMap().toSortedMap(TabsComparator())

        // drop the Default Tab if it has no campaigns
        if(result.containsKey(zeroTab) && (result[zeroTab]?.isEmpty() == true || tabIsEmpty(result[zeroTab]))){
            result.remove(zeroTab)
        }

        return result
    }

    private fun tabIsEmpty(map: Map<CategoryTag, List<AbstractCampaign>>?) : Boolean {
        // A null map, or one whose sections are all empty, counts as an empty tab.
        return map?.none { section -> section.value.isNotEmpty() } ?: true
    }

    private fun getCampaignsByTab(campaigns: List<AbstractCampaign>, tabTag: CategoryTag, favCampaigns: List<FavouriteCampaign>, tabsCategoryTagsKeys: List<CategoryTag>): List<AbstractCampaign>
    {
        val campaignsByTab = campaigns.filter {
            when (tabTag.categoryType) {
                CategoryType.DEFAULT_TAB ->
                    // get campaigns not having tabs and keeping an order
                    it.categoryTags.none { t -> t.categoryType == CategoryType.TAB || t.categoryType == CategoryType.START_TAB }
                CategoryType.TAB, CategoryType.START_TAB ->
                    it.categoryTags.contains(tabTag)
                else -> false
            }
        }.toMutableList()

        // in case of start tab, also add from favCampaigns
        if(tabTag.categoryType == CategoryType.START_TAB) {
            campaignsByTab.addAll(getCampaignsByFavCampaignIds(campaigns, favCampaigns))
        }
        return campaignsByTab
    }

    private fun getCampaignsByFavCampaignIds(campaigns: List<AbstractCampaign>, favCampaigns: List<FavouriteCampaign>): List<AbstractCampaign> {
        val ids = favCampaigns.map { it.campaignId }

        return campaigns.filter { ids.contains(it.id) }
            .map { c ->
                val campaign = c.copyAbstract(sectionName = "FAVORITES", inFavorites = true)
                // The tags are replaced so the favourite copy falls only into the favourites
                // section; the same campaign may still appear again in the Start tab through its
                // own tags.
                campaign.categoryTags = mutableListOf(
                    CategoryTag(
                        name = KwzApp.app.getString(R.string.title_favourite_campaigns_section),
                        key = "0",
                        categoryType = CategoryType.FAVOURITE_CAMPAIGNS_SECTION
                    )
                )
                campaign
            }
    }

    private fun organizeSections(tabTag: CategoryTag, tabCampaigns: List<AbstractCampaign>): Map<CategoryTag, List<AbstractCampaign>> {

        // get all sections (not tabs) for actual tab
        val sections = tabCampaigns.map { campaign ->
            campaign.categoryTags.filter { tag -> tag.categoryType.isSection() || tag.key == "CAROUSEL" &&  RemoteConfig.isCarouselEnabled() }
        }.flatten().distinct().toMutableList()

        // add default section for campaigns without sections
        sections.add(CategoryTag(categoryType = CategoryType.DEFAULT_SECTION))

        // Internal indexes are handed out here, before sorting, in tab then section order, so they
        // follow that order and not the sorted display order.
        return sections.map { section ->
                val filteredCampaigns = tabCampaigns
                    .filter {
                        when (section.categoryType) {
                            CategoryType.SECTION, CategoryType.FAVOURITE_CAMPAIGNS_SECTION ->
                                it.categoryTags.contains(section)
                            // A campaign whose only section-like tag is the carousel also lands
                            // here, so it shows both in the carousel and in the default section.
                            CategoryType.DEFAULT_SECTION ->
                                it.categoryTags.none { t -> t.categoryType == CategoryType.SECTION || t.categoryType == CategoryType.FAVOURITE_CAMPAIGNS_SECTION }
                            else ->
                                (section.key == "CAROUSEL") && it.categoryTags.contains(section)
                        }
                    }.map { c -> c.copyAbstract(internalId = campaignInternalIndex++, sectionName = section.key) }

                section to filteredCampaigns
            }.toMap().toSortedMap(SectionsComparator())
    }

}
