package net.pubnative.hybidx

import net.pubnative.adsbase.AdOpportunity

/**
 * Interface with callback methods which can help the app publisher to track the ad progress
 */
interface AdCallback {
    fun onAdAvailable(isAdAvailable: Boolean)
    /**
     * Load failures carry no AdOpportunity. Show-time failures go to onAdError, which names the
     * opportunity.
     */
    fun onAdFailedToLoad(e: Throwable)
    fun onAdOpened(adOpportunity: AdOpportunity)
    fun onAdFinished(adOpportunity: AdOpportunity)
    fun onAdError(adOpportunity: AdOpportunity?, e: Throwable)
    fun onAdCancelled(adOpportunity: AdOpportunity)
}
