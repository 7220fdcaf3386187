/*
 * Wraps AppLovin MAX rewarded ads behind BaseWrapper, turning listener callbacks into RxJava
 * Single results and recording each step in adOpportunity. loadAd opens a new preloadProcessor and
 * starts a rewarded load once the shared sdkInitialized flag is set; onAdLoaded or onAdLoadFailed
 * resolves it. showAd opens a new showProcessor that resolves at once with ERROR, or later from
 * onAdHidden or onAdDisplayFailed. The same adOpportunity is changed across load, display and
 * close, so loadAd must succeed before showAd can report SHOWN.
 */
package net.pubnative.wrappers.applovin

import android.app.Activity
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.smaato.sdk.core.SmaatoSdk
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData
import net.pubnative.lite.sdk.HyBid

class ApplovinRvWrapper(
    activity: Activity,
    var userData: UserData,
    val sdkKey: String,
    override var adOpportunity: AdOpportunity,
    override var passbackWaitingTime: Int
) : BaseWrapper(activity) {

    companion object {
        private const val LOG_TAG = "ApplovinRvWrapper"
    }

    /**
     * Holds the ad from the latest load; showAd reads it and disable clears it, so a show after
     * disable reports ERROR.
     */
    private var rewardedAd: MaxRewardedAd? = null

    init {
        adOpportunity.internalLibVersion = "applovin-1.4.1"
        adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"
        // Runs on every construction with the application context; loads made before the SDK
        // callback sets sdkInitialized resolve false.
        init(activity.applicationContext, sdkKey)
    }

    override fun enable(activity: Activity) {
        super.enable(activity)
        // hasAd is left alone here, so an ad loaded before enable can still be shown.
        adOpportunity.didClick = 0
        adOpportunity.reason = ""
    }

    override fun disable() {
        super.disable()
        rewardedAd = null
        adOpportunity.didClick = 0
        adOpportunity.reason = ""
        // With hasAd false, hasAdAvailable reports nothing until a new onAdLoaded.
        adOpportunity.hasAd = false
    }

    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        adOpportunity.didClick = 0
        adOpportunity.adAction = AdAction.REQUEST
        // A SingleSubject delivers one result only, so each load needs a fresh one or subscribers
        // would get the previous outcome.
        preloadProcessor = SingleSubject.create()
        loadIfInitialized(activity)
        return preloadProcessor
    }

    private fun loadIfInitialized(activity: Activity) {
        // There is no retry when the SDK is not ready: the load resolves false at once and the
        // caller must call loadAd again.
        if (sdkInitialized) {
            rewardedAd = MaxRewardedAd.getInstance(adOpportunity.placement, activity).apply {
                setListener(maxRewardedAdListener)
                loadAd()
            }
        } else {
            preloadProcessor.onSuccess(false)
        }
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        showProcessor = SingleSubject.create()

        val rewardedAd = rewardedAd
        // Both a non-empty ad unit id and isReady are needed; a null rewardedAd fails both and
        // yields ERROR right away.
        if (!rewardedAd?.adUnitId.isNullOrEmpty() && rewardedAd?.isReady == true) {
            rewardedAd.showAd()
        } else {
            adOpportunity.adAction = AdAction.ERROR
            showProcessor.onSuccess(adOpportunity.copy())
        }

        // adShown runs only for SHOWN results and only once the returned Single is subscribed.
        return showProcessor.doOnSuccess {
            if (it.adAction == AdAction.SHOWN) {
                adShown()
            }
        }
    }

    private val maxRewardedAdListener = object : MaxRewardedAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            Log.d(LOG_TAG, "onAdLoaded")
            adOpportunity.hasAd = true
            adOpportunity.adAction = AdAction.READY
            adOpportunity.reason = ""
            // Version fields are cleared on load so onAdDisplayed fills in only the one for the
            // network that served.
            adOpportunity.hybidVersion = ""
            adOpportunity.smaatoVersion = ""
            preloadProcessor.onSuccess(true)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            Log.d(LOG_TAG, "onAdDisplayed")
            // revenue is per impression, so times 1000 gives eCPM, for example 0.0025 becomes 2.5.
            adOpportunity.eCPM = (ad.revenue * 1000).toFloat()
            adOpportunity.reason = ad.networkName
            adOpportunity.applovinVersion = AppLovinSdk.VERSION
            // Matching is by substring, so any network name containing Verve or Smaato counts;
            // other networks leave both fields empty.
            if (ad.networkName.contains("Verve")) adOpportunity.hybidVersion =
                HyBid.getHyBidVersion()
            else if (ad.networkName.contains("Smaato")) adOpportunity.smaatoVersion =
                SmaatoSdk.getVersion()
            adOpportunity.adAction = AdAction.SHOWING
        }

        override fun onAdHidden(ad: MaxAd) {
            Log.d(LOG_TAG, "onAdHidden")
            adOpportunity.hasAd = false
            adOpportunity.adAction = AdAction.SHOWN
            // The show result is sent only when the ad closes, not when it first appears.
            showProcessor.onSuccess(adOpportunity.copy())
        }

        override fun onAdClicked(ad: MaxAd) {
            Log.d(LOG_TAG, "onAdClicked")
            adOpportunity.didClick = 1
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Log.d(LOG_TAG, "onAdLoadFailed error: $error")
            adOpportunity.hasAd = false
            adOpportunity.adAction = AdAction.ERROR
            preloadProcessor.onSuccess(false)
            // The failure time is stored in passbackStartTime, which only this callback sets in
            // this wrapper.
            passbackStartTime = System.currentTimeMillis()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            adOpportunity.adAction = AdAction.ERROR
            showProcessor.onSuccess(adOpportunity.copy())
            Log.d(LOG_TAG, "onAdDisplayFailed error: $error")
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            // The reward is only logged; adOpportunity records nothing about it.
            Log.d(LOG_TAG, "onUserRewarded")
        }
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) {}
}
