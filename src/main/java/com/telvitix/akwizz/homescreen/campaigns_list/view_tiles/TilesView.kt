/*
 * Shows one tab of campaign tiles as a RecyclerView. setTabTagAndHelper must run first, because it
 * creates the adapter. Until then, and again after clear, every setter is skipped through the
 * null-safe call and getCampaigns returns an empty list. The first setCampaigns attaches the
 * adapter to the view, and later calls only update its data.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.CategoryType
import com.telvitix.akwizz.data.model.PlayedChallenge
import com.telvitix.akwizz.util.TilesLayoutManager

class TilesView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    private var campaignsAdapter: CampaignsAdapter? = null;
    private var tilesInitiated: Boolean = false;
    private var tabInfo: CategoryTag = CategoryTag(categoryType = CategoryType.OTHER)

    /**
     * The header height is 40dp converted to pixels; on a screen with density 2.75 this gives 110.
     */
    init {
        layoutManager = TilesLayoutManager().apply {
            HEADER_HEIGHT = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics).toInt()
        };
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The scroll state is read before the super call, which may change it.
        val settling = scrollState == RecyclerView.SCROLL_STATE_SETTLING
        val ret = super.onInterceptTouchEvent(event)
        // A touch during a fling at the list edge stops the fling and leaves the gesture to the parent
        if (event.actionMasked == MotionEvent.ACTION_DOWN && settling) {
            parent.requestDisallowInterceptTouchEvent(false);
            // A fling still has room to scroll both ways only in the middle of the list, so the
            // stop happens only when at least one edge is reached.
            if (!canScrollVertically(-1) || !canScrollVertically(1)) {
                stopScroll();
                return false
            };
        }
        return ret
    }

    fun setTabTagAndHelper(tag: CategoryTag, helper: ICampaignsHelper, position: Int) {
        tabInfo = tag;
        // The layout manager set in init is cast to the adapter's listener type, so it must
        // implement that interface or this cast fails. Any earlier adapter and its click listener
        // are replaced.
        campaignsAdapter = CampaignsAdapter(helper, layoutManager as CampaignsAdapter.TilesChangedListener, tabInfo, RemoteConfig.appLovinMRECTAdUnit);
    }

    fun getCampaigns(): List<AbstractCampaign> {
        return campaignsAdapter?.getCampaignsToShow() ?: listOf();
    }

    /**
     * The callback receives this view along with the clicked campaign and its locked flag. It is
     * lost whenever setTabTagAndHelper creates a new adapter, so it must be set again afterwards.
     */
    fun setClickListener(clickListener: (view: TilesView, dataCampaign: AbstractCampaign, locked: Boolean) -> Unit) {
        campaignsAdapter?.expandListener = object : CampaignsAdapter.CampaignClickListener {
            override fun itemClicked(campaign: AbstractCampaign, isLocked: Boolean) {
                clickListener(this@TilesView, campaign, isLocked)
            }
        };
    }

    fun setCampaigns(tileCampaigns: Map<CategoryTag, List<AbstractCampaign>>) {
        campaignsAdapter?.campaigns = tileCampaigns;

        // The adapter is assigned once, so later data updates go through the attached adapter
        // instead of resetting the view.
        if(!tilesInitiated) {
            tilesInitiated = true;
            adapter = campaignsAdapter
        }
    }

    fun setRequestManager(rm: RequestManager) {
        campaignsAdapter?.requestManager = rm;
    }

    fun setPlayedChallenges(playedChallenges: List<PlayedChallenge>) {
        campaignsAdapter?.playedChallenges = playedChallenges
    }

    fun setNativeAdsPreloadedState(nativeAdLoaded: Boolean) {
        if(nativeAdLoaded) {
            campaignsAdapter?.nativeAdPreloaded = true;
        } else {
            campaignsAdapter?.nativeAdPreloaded = false;
        }
    }

    fun setRtaAvailable(available: Boolean) {
        campaignsAdapter?.rtaPreloaded = available;
    }

    /**
     * Resetting the flag lets the next adapter be attached on its first setCampaigns call, once
     * setTabTagAndHelper has created it.
     */
    fun clear() {
        adapter = null;
        campaignsAdapter = null;
        tilesInitiated = false;
    }

}
