/*
 * Adapts a HyBid rewarded ad to the BaseWrapper interface, reporting each step of its life in the
 * shared adOpportunity. enable() builds the ad for adOpportunity.placement, and disable() destroys
 * it. loadAd() and showAd() throw IllegalStateException unless enable() ran first. loadAd() stores
 * a fresh SingleSubject in preloadProcessor before starting the load, and the load callbacks
 * complete it with the ad's readiness. showAd() does the same with showProcessor, which onReward
 * or onRewardedClosed completes.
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
import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd

class PubnativeRewardedAdWrapper(
        activity: Activity,
        var appToken: String,
        var userData: UserData,
        override var adOpportunity: AdOpportunity,
        override var passbackWaitingTime: Int
) : BaseWrapper(activity), HyBidRewardedAd.Listener {
    private val LOG_TAG = "VerveRewardedAdWrapper"
    private var rewardedAd: HyBidRewardedAd? = null


    init {
        adOpportunity.internalLibVersion = "pubnative-1.6.1"
        adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"

        // The callback reads the userData property when it runs, so a value assigned after
        // construction but before initialization finishes is the one applied.
        HyBid.initialize(appToken, activity.application) {
            onConsentUpdated(activity, this.userData)
        }
    }

    override fun enable(activity: Activity) {
        super.enable(activity)
        rewardedAd = HyBidRewardedAd(activity, adOpportunity.placement, this)
        // Clears the click flag and reason left from an earlier cycle.
        adOpportunity.didClick = 0
        adOpportunity.adAction = AdAction.REQUEST
        adOpportunity.reason = ""
    }

    override fun disable() {
        super.disable()
        rewardedAd?.destroy()
        rewardedAd = null
    }

    override fun hasAdAvailable(): Boolean {
        // A disabled wrapper (null ad) reports false.
        return rewardedAd?.isReady() ?: false
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        val rewardedAdLocal = rewardedAd ?: throw IllegalStateException("Not possible to load disabled ad, didn't you forget to enable it?")

        adOpportunity.adAction = AdAction.REQUEST
        // Created before load() so that a load callback always finds the subject for this request.
        preloadProcessor = SingleSubject.create()

        rewardedAdLocal.load()

        return preloadProcessor
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        val rewardedAdLocal = rewardedAd ?: throw IllegalStateException("Not possible to show disabled ad, didn't you forget to enable it?")

        showProcessor = SingleSubject.create()

        rewardedAdLocal.show()

        // adShown() runs only for SHOWN results, so a close without a reward (CANCELLED) is not
        // counted.
        return showProcessor.doOnSuccess { opportunity ->
            if (opportunity.adAction == AdAction.SHOWN) {
                adShown()
            }
        }
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) {
        HyBid.setAge(userData.age)
        HyBid.setGender(userData.gender)
    }

    /*****************************************************
     * Callback functions
     ******************************************************/

    override fun onRewardedLoaded() {
        Log.d(LOG_TAG, "onInterstitialLoaded")
        // Readiness is read again from the ad rather than assumed from the callback.
        val hasAd = rewardedAd?.isReady() ?: false
        adOpportunity.hasAd = hasAd
        adOpportunity.videoStart = 0
        adOpportunity.videoFinish = 0
        adOpportunity.videoDismiss = 0
        adOpportunity.videoPercentage = 0
        adOpportunity.videoImpression = 0
        // An ad that loaded but is not ready leaves the action at REQUEST.
        adOpportunity.adAction = if (hasAd) AdAction.READY else AdAction.REQUEST

        // Completes with false rather than an error when the ad is not ready.
        preloadProcessor.onSuccess(hasAd)
    }

    override fun onRewardedClick() {
        Log.d(LOG_TAG, "onInterstitialClick")

        adOpportunity.didClick = 1
    }

    override fun onReward() {
        Log.d(LOG_TAG, "onReward")
        adOpportunity.adAction = AdAction.SHOWN
        // When the ad is closed after this, onRewardedClosed keeps SHOWN and calls onSuccess
        // again. SingleSubject ignores that second call, so subscribers see only this emission.
        showProcessor.onSuccess(adOpportunity.copy())
    }

    override fun onRewardedLoadFailed(error: Throwable?) {
        Log.d(LOG_TAG, "onRewardedLoadFailed(${error?.message})")

        adOpportunity.adAction = AdAction.ERROR
        // A failed load completes with false, not onError, so subscribers handle both outcomes in
        // one success path.
        preloadProcessor.onSuccess(false)
        passbackStartTime = System.currentTimeMillis()
    }

    override fun onRewardedOpened() {
        Log.d(LOG_TAG, "onRewardedOpened")
        // Opening the ad counts as both an impression and a video start, and resets the finish,
        // dismiss and progress values.
        adOpportunity.videoImpression = 1
        adOpportunity.videoStart = 1
        adOpportunity.videoFinish = 0
        adOpportunity.videoDismiss = 0
        adOpportunity.videoPercentage = 0
        adOpportunity.adAction = AdAction.SHOWING
    }

    override fun onRewardedClosed() {
        Log.d(LOG_TAG, "onRewardedClosed no reward")
        // Closing marks the video finished at 100 percent whether or not a reward was given.
        adOpportunity.videoFinish = 1
        adOpportunity.videoPercentage = 100
        // Closed before onReward: no reward, so the show counts as cancelled.
        if (adOpportunity.adAction != AdAction.SHOWN) adOpportunity.adAction = AdAction.CANCELLED
        showProcessor.onSuccess(adOpportunity.copy())
        passbackStartTime = System.currentTimeMillis()
    }
}
