/*
 * Wraps AppLovin MAX interstitial ads behind BaseWrapper, with the same flow as the rewarded
 * wrapper: loadAd resolves a fresh preloadProcessor from the listener, and showAd resolves a fresh
 * showProcessor at once with ERROR or later from the listener. Each load destroys the previous
 * interstitial and builds a new one for adOpportunity.placement. On close the listener also
 * records the DSP name and an end card flag taken from the ad. The shared adOpportunity is changed
 * across load, display and close, so calls must go load, then show.
 */
package net.pubnative.wrappers.applovin

import android.app.Activity
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.hyprmx.android.sdk.utility.HyprMXLog
import com.smaato.sdk.core.SmaatoSdk
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd

class ApplovinWrapper(
    activity: Activity,
    var userData: UserData,
    val sdkKey: String,
    override var adOpportunity: AdOpportunity,
    override var passbackWaitingTime: Int
) : BaseWrapper(activity) {

    companion object {
        private const val LOG_TAG = "ApplovinWrapper"
    }

    /**
     * The interstitial from the latest load; disable destroys and clears it, so a later showAd
     * reports ERROR.
     */
    private var maxInterstitialAd: MaxInterstitialAd? = null

    init {
        adOpportunity.internalLibVersion = "applovin-1.4.1"
        adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"
        init(activity.applicationContext, sdkKey)
    }

    override fun enable(activity: Activity) {
        super.enable(activity)
        adOpportunity.didClick = 0
        adOpportunity.reason = ""
    }

    override fun disable() {
        super.disable()
        maxInterstitialAd?.destroy()
        maxInterstitialAd = null
        adOpportunity.didClick = 0
        adOpportunity.reason = ""
        // With hasAd false, hasAdAvailable stays false until the next onAdLoaded.
        adOpportunity.hasAd = false
    }

    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        // HyprMX debug logging is switched on again at every load.
        HyprMXLog.enableDebugLogs(true)
        adOpportunity.didClick = 0
        adOpportunity.adAction = AdAction.REQUEST
        // A SingleSubject delivers one result only, so each load needs its own.
        preloadProcessor = SingleSubject.create()
        loadIfInitialized(activity)
        return preloadProcessor
    }

    private fun loadIfInitialized(activity: Activity) {
        if (sdkInitialized) {
            // A new interstitial is created on every load. Any previous one is destroyed first.
            maxInterstitialAd?.destroy()
            maxInterstitialAd = MaxInterstitialAd(adOpportunity.placement, activity).apply {
                setListener(maxAdListener)
                loadAd()
            }
        } else {
            // There is no retry: if the SDK callback has not run yet, the load reports false and
            // the caller must call loadAd again.
            preloadProcessor.onSuccess(false)
        }
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        showProcessor = SingleSubject.create()

        val maxInterstitialAd = maxInterstitialAd
        // A null interstitial fails both checks and yields ERROR at once, without touching the
        // listener.
        if (!maxInterstitialAd?.adUnitId.isNullOrEmpty() && maxInterstitialAd?.isReady == true) {
            maxInterstitialAd.showAd()
        } else {
            adOpportunity.adAction = AdAction.ERROR
            showProcessor.onSuccess(adOpportunity.copy())
        }

        // adShown fires only for SHOWN results, and only once the Single is subscribed.
        return showProcessor.doOnSuccess {
            if (it.adAction == AdAction.SHOWN) {
                adShown()
            }
        }
    }

    /**
     * Sets hasEndcard to true only; it never resets it to false.
     */
    private fun checkEndCard(ad: HyBidInterstitialAd) {
        if (ad.hasEndCard()) {
            adOpportunity.hasEndcard = true
        }
    }

    private val maxAdListener: MaxAdListener = object : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            Log.d(LOG_TAG, "onAdLoaded")
            adOpportunity.hasAd = true
            adOpportunity.adAction = AdAction.READY
            adOpportunity.reason = ""
            adOpportunity.hybidVersion = ""
            adOpportunity.smaatoVersion = ""
            preloadProcessor.onSuccess(true)
        }

        override fun onAdDisplayed(ad: MaxAd) {
            Log.d(LOG_TAG, "onAdDisplayed")
            // revenue is per impression; for example 0.004 times 1000 gives an eCPM of 4.0.
            adOpportunity.eCPM = (ad.revenue * 1000).toFloat()
            adOpportunity.reason = ad.networkName
            adOpportunity.applovinVersion = AppLovinSdk.VERSION
            if (ad.networkName.contains("Verve")) adOpportunity.hybidVersion =
                HyBid.getHyBidVersion()
            else if (ad.networkName.contains("Smaato")) adOpportunity.smaatoVersion =
                SmaatoSdk.getVersion()

            // Both video counters are set to 1 as soon as the ad appears, whether or not the video
            // plays to the end.
            adOpportunity.videoStart = 1
            adOpportunity.videoFinish = 1
            adOpportunity.adAction = AdAction.SHOWING
        }

        override fun onAdHidden(ad: MaxAd) {
            Log.d(LOG_TAG, "onAdHidden")
            // String templates turn a null dspName into the text "null" rather than null.
            adOpportunity.dspName = "${ad.dspName}"
            // True only when dspId is exactly "endCard:true"; anything else, including null, gives
            // false and overwrites any earlier value.
            adOpportunity.hasEndcard = ("${ad.dspId}" == "endCard:true")
            adOpportunity.hasAd = false
            adOpportunity.adAction = AdAction.SHOWN
            // The show result arrives only when the ad closes.
            showProcessor.onSuccess(adOpportunity.copy())
        }

        override fun onAdClicked(ad: MaxAd) {
            Log.d(LOG_TAG, "onAdClicked")
            adOpportunity.didClick = 1
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Log.d(LOG_TAG, "onAdLoadFailed")
            adOpportunity.hasAd = false
            adOpportunity.adAction = AdAction.ERROR
            preloadProcessor.onSuccess(false)
            // The failure time is stored in passbackStartTime, which only this callback sets in
            // this wrapper.
            passbackStartTime = System.currentTimeMillis()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            adOpportunity.adAction = AdAction.ERROR
            // If the load already succeeded, the SingleSubject has finished and ignores this
            // false; it only matters while a load is still pending.
            preloadProcessor.onSuccess(false)
            showProcessor.onSuccess(adOpportunity.copy())
            Log.d(LOG_TAG, "onAdDisplayFailed")
        }
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) {}
}
