/*
 * Wraps an Audience Network rewarded video ad behind the BaseWrapper contract and reports load and
 * show outcomes through two single-shot subjects held by the base class. enable initializes the
 * network SDK, and the init callback creates the ad and starts a first load; loadAd starts later
 * loads. The shared adListener receives every SDK callback and writes status into adOpportunity.
 * It completes preloadProcessor with whether an ad is ready, or completes showProcessor with a
 * copy of the opportunity when the ad closes or fails while showing. showAd needs a loaded, valid
 * ad, so loadAd and its success must come first.
 */
package net.pubnative.wrappers.fan

import android.app.Activity
import android.util.Log

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject

import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData

class FanRvWrapper(
    activity: Activity, var userData: UserData,
    override var adOpportunity: AdOpportunity, override var passbackWaitingTime:Int) : BaseWrapper(activity) {

    val TAG = "Facebook FanRvWrapper"
    /**
     * The current SDK ad is null before initialization, after disable and after the ad closes, so
     * loadAd recreates it when needed.
     */
    private var rewardedVideoAd: RewardedVideoAd? = null

    companion object {
        const val EVENT_OBJECT = "fan_rv"
    }

    init {
        adOpportunity.internalLibVersion = "fan-1.4.2"
        adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"
    }

    /**
     * Runs once the SDK finishes initializing. It resets the click flag and reason, then issues
     * the first load whether or not result reports success.
     */
    private val initListener = object: AudienceNetworkAds.InitListener {
        override fun onInitialized(result: AudienceNetworkAds.InitResult) {
            Log.i(TAG, "onInitialized ${result?.message} ${result?.isSuccess}")
            adOpportunity?.didClick = 0
            adOpportunity?.reason = ""
            rewardedVideoAd = RewardedVideoAd(activity, adOpportunity!!.placement)
            rewardedVideoAd?.run {
                loadAd(buildLoadAdConfig().withAdListener(adListener).build())
            }
        }
    }

    private val adListener: RewardedVideoAdListener = object : RewardedVideoAdListener {
        override fun onError(ad: Ad?, error: AdError?) {
            Log.e(TAG, "onError ${adOpportunity?.name} ${error?.errorCode} ${error?.errorMessage}")
            // The current action tells which subject is waiting. REQUEST means a load is pending,
            // so the failure completes preloadProcessor with false. Any other action means the
            // error came during a show, so the reason, formed as "code: message", goes to
            // showProcessor.
            if (adOpportunity?.adAction == AdAction.REQUEST) {
                adOpportunity?.adAction = AdAction.ERROR
                adOpportunity?.hasAd = false
                preloadProcessor.onSuccess(false)
                // Load failed: start the passback waiting period
                passbackStartTime = System.currentTimeMillis()
            } else {
                adOpportunity?.adAction = AdAction.ERROR
                adOpportunity?.reason = "${error?.errorCode}: ${error?.errorMessage}"
                showProcessor.onSuccess(adOpportunity!!.copy())
            }
        }

        override fun onLoggingImpression(ad: Ad?) {
            Log.i(TAG, "onLoggingImpression ${adOpportunity?.name} ${ad?.placementId}")
            adOpportunity?.adAction = AdAction.SHOWING
        }

        override fun onAdClicked(ad: Ad?) {
            Log.i(TAG, "onAdClicked")
            adOpportunity?.didClick = 1
        }

        override fun onAdLoaded(ad: Ad?) {
            Log.i(TAG, "onAdLoaded ${adOpportunity?.name} ${ad?.placementId} ${ad?.isAdInvalidated}")
            // Readiness is read from the wrapper's own ad, not from the callback argument. A null
            // ad yields false, which leaves the action at REQUEST and reports false to the load
            // subscriber.
            val loadedButNotInvalid = rewardedVideoAd?.isAdLoaded ?: false
            adOpportunity?.hasAd = loadedButNotInvalid
            adOpportunity?.adAction = if (loadedButNotInvalid) AdAction.READY else AdAction.REQUEST
            preloadProcessor.onSuccess(loadedButNotInvalid)
        }

        override fun onRewardedVideoCompleted() {
            Log.i(TAG, "onRewardedVideoCompleted")
        }

        override fun onRewardedVideoClosed() {
            Log.i(TAG, "onRewardedVideoClosed")
            // The ad is released and cleared on close, so a later showAd throws until loadAd has
            // built and loaded a new one.
            rewardedVideoAd?.destroy()
            rewardedVideoAd = null
            // showAd's doOnSuccess checks for SHOWN before it calls adShown.
            adOpportunity!!.adAction = AdAction.SHOWN
            showProcessor.onSuccess(adOpportunity!!.copy())
        }
    }

    private fun onInitialized(activity: Activity, result: AudienceNetworkAds.InitResult) {
        Log.i(TAG, "onInitialized ${result?.message} ${result?.isSuccess}")
        adOpportunity?.didClick = 0
        adOpportunity?.reason = ""
        rewardedVideoAd = RewardedVideoAd(activity, adOpportunity!!.placement)
        rewardedVideoAd?.run {
            loadAd(buildLoadAdConfig().withAdListener(adListener) .build())
        }
        Log.i(TAG, "enable() ${adOpportunity?.name} loading rewardedVideoAd. This may actually be happening twice!!!!")
    }

    override fun hasAdAvailable(): Boolean = adOpportunity!!.hasAd

    override fun enable(activity: Activity) {
        super.enable(activity)
        Log.i(TAG, "enable() ${adOpportunity?.name}")
        // Locking on TAG keeps concurrent enable calls from both starting SDK initialization. When
        // the SDK is already initialized, nothing is loaded here and loading waits for loadAd.
        return synchronized(TAG) {
            if (!AudienceNetworkAds.isInitialized(activity)) {
                AdSettings.turnOnSDKDebugger(activity)
                Log.i(TAG, "enable() AudienceNetworkAds is not Initialized ${adOpportunity?.name}")
                AudienceNetworkAds
                    .buildInitSettings(activity)
                    .withInitListener(initListener)
                    .initialize()
            } else {
                Log.i(TAG, "enable() AudienceNetworkAds is already Initialized ${adOpportunity?.name}")
            }
        }
    }

    override fun disable() {
        super.disable()
        Log.e(TAG, "disable() ${adOpportunity?.name}")
        adOpportunity?.hasAd = false
        // The ad is destroyed before the reference is dropped. hasAd is cleared so that
        // hasAdAvailable reports false.
        rewardedVideoAd?.destroy()
        rewardedVideoAd = null
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        Log.i(TAG, "showAd() ${adOpportunity?.name}")
        rewardedVideoAd?.run {
            // Only a loaded ad that is not invalidated is shown. Every other case, including a
            // null ad, falls through to the exception below.
            if (isAdLoaded && !isAdInvalidated) {
                // Each show gets a fresh subject, so a result left over from an earlier show
                // cannot complete this call.
                showProcessor = SingleSubject.create<AdOpportunity>()
                rewardedVideoAd?.show()
                // The returned Single emits once: on close with SHOWN, or on a show-time error
                // with ERROR. Only SHOWN triggers adShown.
                return showProcessor.doOnSuccess {
                    if (it.adAction == AdAction.SHOWN) {
                        adShown()
                    }
                }
            }
        }
        throw IllegalStateException("Not possible to show disabled ad, didn't you forget to enable it?")
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        Log.i(TAG, "loadAd() ${adOpportunity?.name}")
        adOpportunity?.didClick = 0
        adOpportunity?.adAction = AdAction.REQUEST
        // The subject is replaced before any load starts, so callbacks from this load complete the
        // Single returned below.
        preloadProcessor = SingleSubject.create<Boolean>()
        // If the SDK is not initialized yet, no load is issued here. The returned Single then
        // completes only when the load started by the init callback from enable reports through
        // adListener.
        if (AudienceNetworkAds.isInitialized(activity)) {
            if (rewardedVideoAd == null) {
                Log.i(TAG, "loadAd() ${adOpportunity?.name} rewardedVideoAd is null, creating.")
                rewardedVideoAd = RewardedVideoAd(activity, adOpportunity!!.placement)
            }
            Log.i(TAG, "loadAd() ${adOpportunity?.name} loading rewardedVideoAd. This may actually be happening twice!!!!")
            rewardedVideoAd?.run {
                loadAd(buildLoadAdConfig().withAdListener(adListener) .build())
            }
        }
        return preloadProcessor
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) {

    }
}
