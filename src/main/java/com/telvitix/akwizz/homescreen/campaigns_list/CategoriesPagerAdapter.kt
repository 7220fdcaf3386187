/*
 * Supplies a ViewPager with one TilesView page per top-level category in campaigns, following the
 * map's iteration order. Each page created in instantiateItem is recorded in views by its position
 * and removed again in destroyItem. The setters for rtaAvailable, playedChallenges, native-ad
 * state and campaigns store the new value and push it into the live pages, and instantiateItem
 * applies the stored values to any page it creates later. A change of tab keys triggers
 * notifyDataSetChanged, and because getItemPosition returns POSITION_NONE the pager then rebuilds
 * every page.
 */
package com.telvitix.akwizz.homescreen.campaigns_list

import android.app.Activity
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.util.forEach
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.telvitix.akwizz.R
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.CategoryType
import com.telvitix.akwizz.data.model.PlayedChallenge
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TilesView

class CategoriesPagerAdapter(val activity: Activity,
                             val campaignsHelper : ICampaignsHelper,
                             val campaignsClickListener: Function3<TilesView, AbstractCampaign, Boolean, Unit>
) : PagerAdapter() {

    /**
     * Handed to every page, so all tabs draw from one shared pool of recycled views.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Keyed by pager position, it holds only the pages that currently exist.
     */
    private val views = SparseArray<View>()

    var rtaAvailable = false
        set(value) {
            field = value
            for (i in 0 until views.size()) {
                val child = views.valueAt(i)
                if(child is TilesView){
                    child.setRtaAvailable(value)
                }
            }
        }

    var playedChallenges: List<PlayedChallenge> = listOf()
        set(value) {
            field = value
            views.forEach { _, item ->
                if (item is TilesView) {
                    item.setPlayedChallenges(value)
                }
            }
        }

    private var nativeAdLoaded = false

    var campaigns: Map<CategoryTag, Map<CategoryTag, List<AbstractCampaign>>> = mapOf()
        set(value) {
            // Key-set equality ignores order, so this path indexes value.toList() by each live
            // page's position; for example, with tabs A and B unchanged, the page at position 1
            // gets the inner map at index 1.
            if(field.size == value.size && tabsAreEqual(value, field)){
                field = value
                // Same tabs: only refresh the content of the pages that already exist
                views.forEach { position, item ->
                    if(item is TilesView){
                        item.setCampaigns(value.toList()[position].second)
                    }
                }
            }else {
                field = value
                // Combined with POSITION_NONE, every existing page is destroyed and created again
                // from the new map.
                notifyDataSetChanged()
            }
        }

    override fun getCount(): Int {
        return campaigns.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tabContent = TilesView(activity)
        tabContent.setRecycledViewPool(recycledViewPool)
        views.put(position, tabContent)
        // The position indexes the map's entries in iteration order, giving the tab tag and its
        // inner map of sections.
        val (category, campaignsList) = campaigns.toList()[position]

        tabContent.setTabTagAndHelper(category, campaignsHelper, position)
        tabContent.setRequestManager(Glide.with(tabContent))
        tabContent.setClickListener(campaignsClickListener)

        tabContent.setPlayedChallenges(playedChallenges)
        tabContent.setRtaAvailable(rtaAvailable)

        // Uses the stored flag, so a page created after setNativeAdsPreloadedState still receives
        // the latest state.
        tabContent.setNativeAdsPreloadedState(nativeAdLoaded)

        tabContent.setCampaigns(campaignsList)

        container.addView(tabContent)
        return tabContent
    }

    // Pages are always recreated when the data set changes
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Only TilesView pages are cleared, detached and dropped from views; any other object is
        // left alone.
        if(`object` is TilesView){
            `object`.clear()
            container.removeView(`object`)
            views.remove(position)
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val (category, campaignsList) = campaigns.toList()[position]
        return when(category.categoryType) {
            // The tag key is used as the title, and the empty-tab label is used when the key is
            // null; types not listed here get an empty title.
            CategoryType.TAB, CategoryType.START_TAB -> category.key?: activity.getString(R.string.label_empty_tab)
            CategoryType.DEFAULT_TAB -> activity.getString(R.string.label_empty_tab)
            else -> ""
        }
    }

    private fun tabsAreEqual(firstSet: Map<CategoryTag, Map<CategoryTag, List<AbstractCampaign>>>,
                             secondSet: Map<CategoryTag, Map<CategoryTag, List<AbstractCampaign>>>): Boolean {
        // Only top-level keys are compared, so changes inside the nested maps are applied by the
        // in-place refresh.
        return firstSet.keys == secondSet.keys
    }

    /**
     * Stores the flag for future pages, then applies it to each live TilesView.
     */
    fun setNativeAdsPreloadedState(nativeAdLoaded: Boolean) {
        this.nativeAdLoaded = nativeAdLoaded
        for (i in 0 until views.size()) {
            val child = views.valueAt(i)
            if(child is TilesView){
                child.setNativeAdsPreloadedState(this.nativeAdLoaded)
            }
        }
    }
}
