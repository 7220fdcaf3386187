/*
 * Wraps a HyBid interstitial ad behind the BaseWrapper contract. enable creates the ad for the
 * opportunity's placement. loadAd and showAd start SDK calls and return fresh subjects that the
 * listener callbacks later complete. Progress is written onto the shared adOpportunity as click,
 * ready, showing and shown states. Calls must run enable, then loadAd, then showAd; load and show
 * throw when the ad is absent, and disable destroys it.
 */
package net.pubnative.wrappers.pubnative

import android.app.Activity
import android.util.Log
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd

class PubnativeWrapper(activity: Activity, appToken: String, userData: UserData, adOpportunity: AdOpportunity, passbackWaitingTime: Int) :
    BaseWrapper(activity), HyBidInterstitialAd.Listener {
    private val LOG_TAG = PubnativeWrapper::class.java.simpleName

    var appToken = appToken
    var userData = userData
    override var adOpportunity = adOpportunity
    override var passbackWaitingTime = passbackWaitingTime
    private var interstitialAd: HyBidInterstitialAd? = null

    init {
        this.adOpportunity.internalLibVersion = "pubnative-1.6.1"
        this.adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"
        // User age and gender reach the SDK only when HyBid runs this initialization callback.
        HyBid.initialize(this.appToken, activity.application) { onConsentUpdated(activity, this.userData) }
    }

    override fun enable(activity: Activity) {
        super.enable(activity)
        // A new ad object is built on each enable, and the click flag and reason are reset so the
        // next request starts clean.
        interstitialAd = HyBidInterstitialAd(activity, adOpportunity.placement, this)
        adOpportunity.didClick = 0
        adOpportunity.adAction = AdAction.REQUEST
        adOpportunity.reason = ""
    }

    override fun disable() {
        super.disable()
        if (interstitialAd != null) {
            interstitialAd!!.destroy()
        }
        interstitialAd = null
    }

    override fun hasAdAvailable(): Boolean {
        if(interstitialAd != null) {
            return interstitialAd!!.isReady
        }
        return false;
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        if (interstitialAd != null) {
            adOpportunity.adAction = AdAction.REQUEST
            // Each load gets a new subject, completed later by onInterstitialLoaded or
            // onInterstitialLoadFailed.
            preloadProcessor = SingleSubject.create()
            interstitialAd!!.load()
            return preloadProcessor
        } else {
            throw IllegalStateException("Not possible to load disabled ad, didnt you forget to enable it?")
        }
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        if (interstitialAd != null) {
            showProcessor = SingleSubject.create()
            interstitialAd!!.show()
            // adShown fires only when the emitted opportunity is SHOWN, which
            // onInterstitialDismissed sets.
            return showProcessor.doOnSuccess { opportunity -> if (opportunity.adAction === AdAction.SHOWN) adShown() }
        } else {
            throw IllegalStateException("Not possible to show disabled ad, didnt you forget to enable it?")
        }
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) {
        HyBid.setAge(userData.age)
        HyBid.setGender(userData.gender)
    }

    //---------Listener stuff-----------------------
    override fun onInterstitialLoaded() {
        Log.d(LOG_TAG, "onInterstitialLoaded")
        // Readiness is checked again because disable may have nulled the ad; in that case the
        // result is false and the action falls back to REQUEST.
        val ready: Boolean = (interstitialAd != null) && interstitialAd!!.isReady
        adOpportunity.hasAd = ready
        adOpportunity.adAction = if(ready) AdAction.READY else AdAction.REQUEST
        preloadProcessor.onSuccess(ready)
    }

    override fun onInterstitialClick() {
        Log.d(LOG_TAG, "onInterstitialClick")
        adOpportunity.didClick = 1
    }

    override fun onInterstitialDismissed() {
        Log.d(LOG_TAG, "onInterstitialDismissed")
        adOpportunity.adAction = AdAction.SHOWN
        // Emits a copy rather than the shared opportunity object.
        showProcessor.onSuccess(adOpportunity.copy())
    }

    override fun onInterstitialLoadFailed(error: Throwable?) {
        Log.d(LOG_TAG, "onInterstitialLoadFailed(" + error?.message + ")")
        // A failed load emits false rather than an error and records the failure time in
        // passbackStartTime.
        preloadProcessor.onSuccess(false)
        passbackStartTime = System.currentTimeMillis()
    }

    override fun onInterstitialImpression() {
        Log.d(LOG_TAG, "onInterstitialImpression")
        // Stays SHOWING until dismissal sets SHOWN.
        adOpportunity.adAction = AdAction.SHOWING
    }
}
