/*
 * Loads and shows a HyBid interstitial from a video tag built from the placement, and records
 * video progress in the shared adOpportunity. loadAd() destroys any previous ad and creates a new
 * one with this wrapper as both ad and video listener. It prepares the tag from
 * placementWithMacros() and stores a fresh preloadProcessor, which the load callbacks complete
 * with the readiness. showAd() needs a prior loadAd(), because enable() creates no ad. The video
 * callbacks update the start, finish, dismiss and percentage fields while the ad plays, and
 * dismissal emits the result through showProcessor.
 */
package net.pubnative.wrappers.pubnative

import android.app.Activity
import android.util.Log
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.AppData
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.DeviceData
import net.pubnative.adsbase.UserData
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.VideoListener
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd

class PubnativeVastTagWrapper(
        activity: Activity,
        var appToken: String,
        var userData: UserData,
        val deviceData: DeviceData,
        val appData: AppData,
        override var adOpportunity: AdOpportunity,
        override var passbackWaitingTime: Int,
) : BaseWrapper(activity), HyBidInterstitialAd.Listener, VideoListener {

    private val LOG_TAG = "VerveVastTagWrapper"
    /**
     * Stays null until the first loadAd() and becomes null again after disable().
     */
    private var interstitialAd: HyBidInterstitialAd?

    /*****************************************************
     * BaseAd functions
     ******************************************************/

    init {
        adOpportunity.internalLibVersion = "pubnative-1.6.1"
        adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"
        interstitialAd = null
        // The initialization callback is empty, and onConsentUpdated is empty too, so no user data
        // is passed to HyBid here.
        HyBid.initialize(appToken, activity.application) {
        }
    }

    override fun enable(activity: Activity) {
        super.enable(activity)
        Log.i(LOG_TAG,"enable() ${adOpportunity.name}")
        adOpportunity.didClick = 0
        adOpportunity.adAction = AdAction.REQUEST
        adOpportunity.reason = ""
    }

    override fun disable() {
        super.disable()
        interstitialAd?.destroy()
        interstitialAd = null
    }

    /*****************************************************
     * INTERNAL functions
     ******************************************************/

    private fun placementWithMacros(): String {
        // Writes the user agent into the shared deviceData, or an empty string when HyBid has no
        // device info yet, before the macros are filled.
        deviceData.userAgent = if (HyBid.getDeviceInfo() != null) HyBid.getDeviceInfo().userAgent else ""
        // Passes the raw placement, with the device, app and user data, to fillRequestMacros and
        // uses its result as the tag.
        var placement = fillRequestMacros(adOpportunity.placement, deviceData, appData, userData)
        Log.i(LOG_TAG,"placementWithMacros() ${adOpportunity.name}: $placement ")
        return placement
    }

    override fun hasAdAvailable(): Boolean {
        return interstitialAd?.isReady() ?: false
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        Log.i(LOG_TAG,"showAd() ${adOpportunity.name}")

        // Throws if loadAd() has not run since construction or since the last disable().
        val interstitialAdlocal = interstitialAd
               ?: throw IllegalStateException("Not possible to show disabled ad, didnt you forget to enable it?")

        showProcessor = SingleSubject.create<AdOpportunity>()
        interstitialAdlocal.show()

        // Dismissal always sets SHOWN, so every dismissed show reaches adShown().
        return showProcessor.doOnSuccess { opportunity ->
            Log.i(LOG_TAG,"showAd().doOnSuccess ${adOpportunity.name} ${opportunity.adAction}")
            if (opportunity.adAction == AdAction.SHOWN) {
                adShown()
            }
        }
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        Log.i(LOG_TAG,"loadAd() ${adOpportunity.name}")
        // Frees the previous ad so each load works on a new instance.
        interstitialAd?.destroy()
        interstitialAd = HyBidInterstitialAd(activity, this)
        // The non-null assertions hold because the ad was assigned on the line just above.
        interstitialAd!!.setVideoListener(this)
        interstitialAd!!.prepareVideoTag(adOpportunity.name, placementWithMacros())

        adOpportunity.adAction = AdAction.REQUEST

        preloadProcessor = SingleSubject.create<Boolean>()
        return preloadProcessor
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) {
    }

    private fun checkEndCard(interstitialAd: HyBidInterstitialAd?){
        // Sets hasEndcard from the current ad, and to false when there is no ad or no end card.
        adOpportunity.hasEndcard = interstitialAd != null && interstitialAd.hasEndCard()
    }

    /*****************************************************
     * Callback functions
     ******************************************************/

    override fun onInterstitialLoaded() {
        Log.d(LOG_TAG,"onInterstitialLoaded ${adOpportunity.name}")
        // Readiness is read again from the ad rather than assumed from the callback.
        val hasAd = interstitialAd?.isReady() ?: false
        adOpportunity.hasAd = hasAd
        adOpportunity.videoStart = 0
        adOpportunity.videoFinish = 0
        adOpportunity.videoDismiss = 0
        adOpportunity.videoPercentage = 0
        adOpportunity.videoImpression = 0
        // Records the HyBid SDK version with each successful load callback.
        adOpportunity.hybidVersion = HyBid.getHyBidVersion()
        // An ad that loaded but is not ready leaves the action at REQUEST.
        adOpportunity.adAction = if (hasAd) AdAction.READY else AdAction.REQUEST

        preloadProcessor.onSuccess(hasAd)
    }

    override fun onInterstitialLoadFailed(error: Throwable?) {
        Log.w(LOG_TAG,"onInterstitialLoadFailed(${adOpportunity.name}) : ${error?.message}")
        adOpportunity.adAction = AdAction.ERROR

        // A failed load completes with false, not onError, so subscribers handle both outcomes in
        // one success path.
        preloadProcessor.onSuccess(false)
        passbackStartTime = System.currentTimeMillis()
    }

    override fun onInterstitialImpression() {
        Log.i(LOG_TAG,"onInterstitialImpression ${adOpportunity.name}")
        adOpportunity.videoImpression = 1
        adOpportunity.adAction = AdAction.SHOWING
    }
    override fun onInterstitialDismissed() {
        Log.i(LOG_TAG,"onInterstitialDismissed ${adOpportunity.name}")

        // Dismissal counts as SHOWN even when the video was skipped or ended early. Progress is
        // kept separately in the video fields.
        adOpportunity.adAction = AdAction.SHOWN

        // Runs before the emission so that the emitted opportunity carries the end-card flag.
        checkEndCard(interstitialAd);
        showProcessor.onSuccess(adOpportunity.copy());
    }

    override fun onInterstitialClick() {
        Log.d(LOG_TAG,"onInterstitialClick ${adOpportunity.name}")
        adOpportunity.didClick = 1
    }

    override fun onVideoStarted() {
        Log.d(LOG_TAG,"onVideoStarted ${adOpportunity.name}")

        // Starting playback clears the finish, dismiss and progress values from any earlier play.
        adOpportunity.videoStart = 1
        adOpportunity.videoFinish = 0
        adOpportunity.videoDismiss = 0
        adOpportunity.videoPercentage = 0
    }

    override fun onVideoFinished() {
        Log.d(LOG_TAG,"onVideoFinished ${adOpportunity.name}")

        adOpportunity.videoFinish = 1
        adOpportunity.videoPercentage = 100
    }

    override fun onVideoSkipped() {
        Log.d(LOG_TAG,"onVideoSkipped ${adOpportunity.name}")
        // The percentage is left unchanged here, but onVideoDismissed then reports 100. For
        // example, a skip at 40 percent followed by onVideoDismissed(40) finds videoFinish == 1
        // and stores 100.
        adOpportunity.videoFinish = 1
    }

    override fun onVideoDismissed(progressPercentage: Int) {
        Log.d(LOG_TAG,"onVideoDismissed ${adOpportunity.name}")

        adOpportunity.videoDismiss = 1
        // A video that already finished is reported as 100 percent regardless of the progress
        // passed in.
        if (adOpportunity.videoFinish == 1) {
            adOpportunity.videoPercentage = 100
        } else {
            adOpportunity.videoPercentage = progressPercentage
        }
    }

    override fun onVideoError(progressPercentage: Int) {
        Log.d(LOG_TAG,"onVideoError ${adOpportunity.name}")

        // Only the progress is recorded on error. The finish and dismiss flags keep their current
        // values.
        adOpportunity.videoPercentage = progressPercentage;
    }

}
