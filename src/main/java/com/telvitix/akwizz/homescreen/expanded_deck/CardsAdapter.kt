/*
 * A pager adapter that builds a ViewExpandedCampaign page per position. With two or more campaigns
 * it repeats the list LOOPS_COUNT times so paging feels endless, and a modulo maps each position
 * back to a campaign. Created pages are kept in views, so that new favourites, the rta flag and
 * played-challenge refreshes reach pages that already exist. The stored favourites and rta values
 * are applied to pages created later in initExpandedView.
 */
package com.telvitix.akwizz.homescreen.expanded_deck

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.FavouriteCampaign
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.ChallengesAdapter
import com.telvitix.akwizz.homescreen.expanded_deck.view_expanded_campaign.ViewExpandedCampaign

class CardsAdapter(
    val activity: Activity,
    val campaignsHelper: ICampaignsHelper,
    var campaigns: List<AbstractCampaign>,
    var challengeClickListener: ChallengesAdapter.ChallengeClickListener,
    var favClickListener: (AbstractCampaign) -> Unit,
    var shareClickListener: (AbstractCampaign) -> Unit,
    var menuClickListener: (AbstractCampaign, View) -> Unit,
    val openAttrsClick: (AbstractCampaign) -> Unit
) : PagerAdapter() {

    /**
     * The setter stores the list and pushes it to each live page, and pages created later read the
     * stored field.
     */
    var favouriteCampaigns: List<FavouriteCampaign> = ArrayList()
        set(value) {
            field = value
            for (view in views) {
                if (view is ViewExpandedCampaign) {
                    view.setFavouriteCampaigns(field)
                }
            }
        }

    /**
     * Holds pages from instantiateItem until destroyItem; the capacity argument is only an initial
     * size.
     */
    private val views = ArrayList<View>(campaigns.size)
    private var rtaAvailable = false

    override fun instantiateItem(container: ViewGroup, adapterPosition: Int): Any {
        val campaignView = ViewExpandedCampaign(activity)
        // For example, with 3 campaigns, page 1000 maps to 1000 % 3 = 1, the second campaign. With
        // an empty list getCount is 0, so no page is requested.
        val i = adapterPosition % campaigns.size
        views.add(campaignView)

        initExpandedView(campaignView, i)
        container.addView(campaignView)

        return campaignView
    }

    private fun initExpandedView(view: ViewExpandedCampaign, position: Int) {
        view.setParams(campaigns[position], campaignsHelper, openAttrsClick)

        view.setChallengesClickListener(challengeClickListener)
        view.setMenuClickListener(menuClickListener)
        view.setFavouriteClickListener(favClickListener)
        view.setShareClickListener(shareClickListener)
        view.setFavouriteCampaigns(favouriteCampaigns)
        view.setRtaAvailable(rtaAvailable)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is ViewExpandedCampaign) {
            container.removeView(obj)
            views.remove(obj)
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Each page is its own key, because instantiateItem returns the view itself.
        return view == obj
    }

    override fun getCount(): Int {
        // For example, 4 campaigns with LOOPS_COUNT 1000 report 4000 pages.
        return when (campaigns.size) {
            0, 1 -> campaigns.size  /* We either have no items or only one item. Repeating a campaigns for infinite paging will make no sense. */
            else -> campaigns.size * LOOPS_COUNT/* A very large number to create perception of infinite paging and don't
             allow flipping too few times and getting in the end of array. */
        }
    }

    /**
     * This uses the same modulo mapping as instantiateItem, so campaigns must not be empty:
     * position % 0 throws ArithmeticException.
     */
    fun getCampaign(position: Int): AbstractCampaign {
        val i = position % campaigns.size
        return campaigns[i]
    }

    fun refreshPlayedChallenges() {
        for (view in views) {
            if (view is ViewExpandedCampaign) {
                view.refreshPlayedChallenges()
            }
        }
    }

    /**
     * The value is stored so that pages created later also receive it in initExpandedView.
     */
    fun setRtaAvailable(rtaAvailable: Boolean) {
        this.rtaAvailable = rtaAvailable
        for (view in views) {
            if (view is ViewExpandedCampaign) {
                view.setRtaAvailable(rtaAvailable)
            }
        }
    }

    companion object {
        var LOOPS_COUNT = 1000
    }
}
