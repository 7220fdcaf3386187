/*
 * Adapts a FairBid rewarded placement to BaseWrapper, with this class itself registered as the
 * Rewarded listener. enable registers the listener, turns on auto-requesting and resets the per-ad
 * fields, and disable undoes both steps. loadAd and showAd each create a fresh SingleSubject that
 * the FairBid callbacks complete: onAvailable or onUnavailable answers a load, and onHide or
 * onShowFailure answers a show. Every callback writes to the shared adOpportunity, and the show
 * Single receives a copy of it.
 */
package net.pubnative.wrappers.fairbid

import android.app.Activity
import android.util.Log

import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.ads.rewarded.RewardedListener

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject

import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData

class FairbidRvWrapper(
    activity: Activity,
    override var adOpportunity: AdOpportunity,
    override var passbackWaitingTime: Int
) : BaseWrapper(activity), RewardedListener {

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
        // The listener is set on the Rewarded class rather than on an instance, and no callback
        // here checks its placement argument.
        Rewarded.setRewardedListener(this)
        Rewarded.enableAutoRequesting(adOpportunity.placement)
        adOpportunity.didClick = 0
        adOpportunity.reason = ""
        adOpportunity.hasAd = false
    }

    override fun disable() {
        Log.d(LOG_TAG, "disable")
        super.disable()
        // The steps mirror enable in reverse: auto-requesting stops first, then the listener is
        // cleared.
        Rewarded.disableAutoRequesting(adOpportunity.placement)
        Rewarded.setRewardedListener(null)
        adOpportunity.hasAd = false
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        Log.d(LOG_TAG, "loadAd")
        // The same per-ad reset as in enable, so an ad that was clicked earlier doesn't show
        // didClick = 1 for the next one.
        adOpportunity.didClick = 0
        adOpportunity.reason = ""
        adOpportunity.hasAd = false
        adOpportunity.adAction = AdAction.REQUEST
        // The subject is created before request() so that onAvailable or onUnavailable completes
        // this call's Single.
        preloadProcessor = SingleSubject.create()
        adOpportunity.adAction = AdAction.REQUEST
        Rewarded.request(adOpportunity.placement)
        return preloadProcessor
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        Log.d(LOG_TAG, "showAd")
        showProcessor = SingleSubject.create()
        adOpportunity.adAction = AdAction.SHOWING
        // If nothing is available, no show call is made, and the Single completes at once with an
        // error.
        if (Rewarded.isAvailable(adOpportunity.placement)) {
            Rewarded.show(adOpportunity.placement, activity)
        } else {
            adOpportunity.adAction = AdAction.ERROR
            showProcessor.onSuccess(adOpportunity.copy())
        }
        // The ERROR path emits with adAction ERROR, so adShown is skipped; only onHide's SHOWN
        // value triggers it.
        return showProcessor.doOnSuccess {
            if(it.adAction == AdAction.SHOWN) {
                adShown()
            }
        }
    }

    override fun onClick(placement: String) {
        adOpportunity.didClick = 1
    }

    override fun onRequestStart(placement: String) {
        adOpportunity.adAction = AdAction.REQUEST
    }

    override fun onShowFailure(placement: String, impressionData: ImpressionData) {
        // A SingleSubject delivers only its first value, so this matters only on a load or a show
        // that is still pending.
        preloadProcessor.onSuccess(false)
        adOpportunity.adAction = AdAction.ERROR
        showProcessor.onSuccess(adOpportunity.copy())
        passbackStartTime = System.currentTimeMillis()
    }

    /**
     * With auto-requesting on, this can arrive while no load is pending; completing a subject that
     * is already done has no effect.
     */
    override fun onUnavailable(placement: String) {
        adOpportunity.hasAd = false
        preloadProcessor.onSuccess(false)
        passbackStartTime = System.currentTimeMillis()
    }

    /**
     * The action is marked SHOWN here, but the Single waits for onHide; the completed flag is not
     * read.
     */
    override fun onCompletion(placement: String, completed: Boolean) {
        adOpportunity.adAction = AdAction.SHOWN
    }

    /**
     * Like onUnavailable, this may come from auto-requesting; hasAd is updated either way, even if
     * the load Single is already done.
     */
    override fun onAvailable(placement: String) {
        adOpportunity.hasAd = true
        preloadProcessor.onSuccess(true)
    }

    override fun onShow(placement: String, impressionData: ImpressionData) {
        adOpportunity.adAction = AdAction.SHOWING
    }

    /**
     * Completing with SHOWN makes the doOnSuccess in showAd call adShown.
     */
    override fun onHide(placement: String) {
        adOpportunity.adAction = AdAction.SHOWN
        showProcessor.onSuccess(adOpportunity.copy())
    }

}
