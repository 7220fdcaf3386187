/*
 * Adapts a FairBid interstitial placement to BaseWrapper, with this class registered as the
 * Interstitial listener in enable. enable registers the listener and resets click and reason, and
 * disable turns off auto-requesting and clears hasAd. loadAd and showAd each replace a
 * SingleSubject that the callbacks complete: onAvailable or onUnavailable for loads, and onHide or
 * onShowFailure for shows. Every callback writes to the shared adOpportunity, and the show Single
 * receives a copy of it.
 */
package net.pubnative.wrappers.fairbid

import android.app.Activity
import android.util.Log

import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.interstitial.InterstitialListener

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject

import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData

class FairbidWrapper(
    activity: Activity,
    override var adOpportunity: AdOpportunity,
    override var passbackWaitingTime: Int
) : BaseWrapper(activity), InterstitialListener {

    companion object {
        private const val LOG_TAG = "FairbidWrapper"
    }

    init {
        adOpportunity.internalLibVersion = "fairbid-1.4.0"
        adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"
    }

    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) { }
    override fun enable(activity: Activity) {
        Log.d(LOG_TAG, "enable")
        super.enable(activity)
        // The listener is set on the Interstitial class, and no callback here checks which
        // placement it reports.
        Interstitial.setInterstitialListener(this)
        adOpportunity.didClick = 0
        adOpportunity.reason = ""
    }

    override fun disable() {
        Log.d(LOG_TAG, "disable")
        super.disable()
        Interstitial.disableAutoRequesting(adOpportunity.placement)
        adOpportunity.hasAd = false
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        Log.d(LOG_TAG, "load fairbid placement: ${adOpportunity.placement}")
        // Unlike the rewarded adapter, this keeps hasAd, didClick and reason; hasAd holds its last
        // value until onAvailable or onUnavailable updates it.
        adOpportunity.adAction = AdAction.REQUEST
        // The subject must be replaced before request() so this call's Single receives the load
        // outcome.
        preloadProcessor = SingleSubject.create()
        Interstitial.request(adOpportunity.placement)
        return preloadProcessor
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        Log.d(LOG_TAG, "showAd")
        showProcessor = SingleSubject.create()
        adOpportunity.adAction = AdAction.SHOWING
        // If nothing is available, no show call is made, and the Single completes at once with an
        // error.
        if (Interstitial.isAvailable(adOpportunity.placement)) {
            Interstitial.show(adOpportunity.placement, activity)
        } else {
            adOpportunity.adAction = AdAction.ERROR
            showProcessor.onSuccess(adOpportunity.copy())
        }
        // Only a SHOWN emission, which onHide sets, calls adShown; the ERROR path above skips it.
        return showProcessor.doOnSuccess {
            if(it.adAction == AdAction.SHOWN) {
                adShown()
            }
        }
    }

    override fun onClick(placement: String) {
        // The flag stays at 1 until enable resets it, because loadAd here doesn't clear it.
        adOpportunity.didClick = 1
    }

    override fun onRequestStart(placement: String) {
        adOpportunity.adAction = AdAction.REQUEST
    }

    override fun onShowFailure(placement: String, impressionData: ImpressionData) {
        // A SingleSubject keeps only its first value, so this has an effect only on a load or a
        // show that is still pending.
        preloadProcessor.onSuccess(false)
        adOpportunity.adAction = AdAction.ERROR
        showProcessor.onSuccess(adOpportunity.copy())
        passbackStartTime = System.currentTimeMillis()
    }

    /**
     * Besides answering a pending load with false, this stamps passbackStartTime, just as a show
     * failure does.
     */
    override fun onUnavailable(placement: String) {
        adOpportunity.hasAd = false
        preloadProcessor.onSuccess(false)
        passbackStartTime = System.currentTimeMillis()
    }

    override fun onAvailable(placement: String) {
        adOpportunity.hasAd = true
        // It emits hasAd, which is always true at this point, so this matches onSuccess(true).
        preloadProcessor.onSuccess(adOpportunity.hasAd)
    }

    override fun onShow(placement: String, impressionData: ImpressionData) {
        // This only records the action; the show Single stays open until onHide or onShowFailure.
        adOpportunity.adAction = AdAction.SHOWING
    }

    /**
     * onHide completes the show Single after a successful show. It sets SHOWN first so that adShown
     * runs.
     */
    override fun onHide(placement: String) {
        adOpportunity.adAction = AdAction.SHOWN
        showProcessor.onSuccess(adOpportunity.copy())
    }

}
