package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.telvitix.akwizz.databinding.ItemMrectAdBinding

/**
 * The MREC tile at the end of a tab: an AppLovin MAX ad view of the given ad unit in the tile's
 * container. The ad is requested on the first bind after the AppLovin SDK is initialised, and again
 * after the holder is recycled; until an ad is loaded the container stays hidden.
 */
class MrectAdViewHolder(val binding: ItemMrectAdBinding, private val adUnitId: String) :
    RecyclerView.ViewHolder(binding.root), MaxAdViewAdListener {

    private val TAG = "MrectAdViewHolder"

    private var adView: MaxAdView? = null

    fun bind() {
        if (adView != null) return
        binding.adContainer.visibility = View.GONE

        val context = binding.root.context
        if (!AppLovinSdk.getInstance(context.applicationContext).isInitialized) {
            Log.d(TAG, "AppLovin is not initialised, no MREC requested")
            return
        }
        adView = MaxAdView(adUnitId, MaxAdFormat.MREC, context).also {
            it.setListener(this)
            binding.adContainer.addView(it)
            it.loadAd()
        }
    }

    /** Destroys the ad view and its auto refresh; the next bind requests a new one. */
    fun recycle() {
        adView?.destroy()
        binding.adContainer.removeAllViews()
        adView = null
    }

    override fun onAdLoaded(ad: MaxAd) {
        binding.adContainer.visibility = View.VISIBLE
        adView?.startAutoRefresh()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Log.d(TAG, "onAdLoadFailed: ${error.message}")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Log.d(TAG, "onAdDisplayFailed: ${error.message}")
    }

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdExpanded(ad: MaxAd) {}

    override fun onAdCollapsed(ad: MaxAd) {}
}
