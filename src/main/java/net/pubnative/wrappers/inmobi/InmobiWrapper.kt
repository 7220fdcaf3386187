/*
 * Adapts an InMobi interstitial to the BaseWrapper lifecycle. The constructor starts the SDK,
 * enable builds the interstitial from the numeric placement, and loadAd and showAd trigger the SDK
 * and return subjects that the listener completes. Load results flow through preloadProcessor and
 * show results through showProcessor. The listener records availability, action, click and failure
 * reason in adOpportunity. enable must run before loadAd or showAd, and disable drops the
 * interstitial so those calls throw until enable runs again.
 */
package net.pubnative.wrappers.inmobi

import android.app.Activity
import android.util.Log
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.DeviceData
import net.pubnative.adsbase.UserData

class InmobiWrapper(
    activity: Activity,
    var userData: UserData,
    val deviceData: DeviceData,
    val sdkKey: String,
    override var adOpportunity: AdOpportunity,
    override var passbackWaitingTime: Int
) : BaseWrapper(activity) {

    private val LOG_TAG = "InmobiWrapper"
    private var interstitialAd: InMobiInterstitial? = null

    /**
     * Labels the opportunity with library versions and runs the shared init, which only updates
     * consent if another wrapper already started the SDK.
     */
    init {
        adOpportunity.internalLibVersion = "inmobi-1.4.0"
        adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"
        init(activity, sdkKey, userData, deviceData)
    }

    // ---------------------------------------//
    // region ->  Base Methods Override       //
    // ---------------------------------------//
    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    override fun enable(activity: Activity) {
        super.enable(activity)
        // Clears click and reason left over from a previous ad before a new interstitial is built.
        adOpportunity.didClick = 0
        adOpportunity.reason = ""
        // InMobi takes a Long ad unit id, so a placement such as "abc" throws
        // IllegalStateException here.
        val adUnitId = adOpportunity.placement.toLongOrNull() ?: error("Inmobi placement cannot be parsed as Long")
        interstitialAd = InMobiInterstitial(activity, adUnitId, interstitialListener)
    }

    override fun disable() {
        super.disable()
        interstitialAd = null
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        Log.d(LOG_TAG, "loadAd(${adOpportunity.placement})")
        val ad = this.interstitialAd ?: error("Not possible to load disabled ad, didnt you forget to enable it?")
        adOpportunity.adAction = AdAction.REQUEST
        // A fresh subject per load; the listener below resolves it with true or false through
        // onSuccess only.
        preloadProcessor = SingleSubject.create()
        ad.load()
        return preloadProcessor
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        val ad = this.interstitialAd ?: error("Not possible to show disabled ad, didnt you forget to enable it?")
        showProcessor = SingleSubject.create()
        ad.show()
        // adShown runs only for a dismissal (SHOWN), not when the display failed (ERROR).
        return showProcessor.doOnSuccess { if (it.adAction == AdAction.SHOWN) adShown() }
    }

    // endregion

    // ---------------------------------------//
    // region ->  Public Methods              //
    // ---------------------------------------//

    override fun onConsentUpdated(activity: Activity, userData: UserData) {
        // At this point the SDK is already started, so the shared init only forwards the new
        // consent.
        init(activity, sdkKey, userData, deviceData)
    }

    // endregion

    // ---------------------------------------//
    // region ->  Inner Classes               //
    // ---------------------------------------//
    private val interstitialListener = object: InterstitialAdEventListener() {
        override fun onAdLoadSucceeded(ad: InMobiInterstitial) {
            Log.d(LOG_TAG, "onAdLoadSucceeded(${adOpportunity.placement})")
            // Readiness is rechecked on the interstitial; if it is not ready, the action stays
            // REQUEST and the load reports false.
            val hasAd = this@InmobiWrapper.interstitialAd?.isReady ?: false
            adOpportunity.hasAd = hasAd
            adOpportunity.adAction = if (hasAd) AdAction.READY else AdAction.REQUEST
            preloadProcessor.onSuccess(hasAd)
        }

        override fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
            Log.d(LOG_TAG, "onAdLoadFailed(${adOpportunity.placement}, ${status.statusCode}: ${status.message})")
            adOpportunity.hasAd = false
            passbackStartTime = System.currentTimeMillis()
            // A failed load still resolves with false rather than an error, so subscribers treat
            // it as no fill.
            preloadProcessor.onSuccess(false)
        }

        override fun onAdClicked(ad: InMobiInterstitial, params: MutableMap<Any, Any>?) {
            Log.d(LOG_TAG, "onAdClicked(${adOpportunity.placement}, $params)")
            adOpportunity.didClick = 1
        }

        override fun onAdWillDisplay(ad: InMobiInterstitial) {
            Log.d(LOG_TAG, "onAdWillDisplay(${adOpportunity.placement})")
            adOpportunity.adAction = AdAction.SHOWING
        }

        override fun onAdDisplayed(ad: InMobiInterstitial) {
            Log.d(LOG_TAG, "onAdDisplayed(${adOpportunity.placement})")
            adOpportunity.adAction = AdAction.SHOWING
        }

        override fun onAdDisplayFailed(ad: InMobiInterstitial) {
            Log.d(LOG_TAG, "onAdDisplayFailed(${adOpportunity.placement})")
            adOpportunity.reason = ad.adMetaInfo.toString()
            adOpportunity.adAction = AdAction.ERROR
            // A copy is emitted so the subscriber keeps a snapshot while the live adOpportunity is
            // later reset by enable.
            showProcessor.onSuccess(adOpportunity.copy())
        }

        override fun onAdDismissed(ad: InMobiInterstitial) {
            Log.d(LOG_TAG, "onAdDismissed(${adOpportunity.placement})")
            // Only dismissal completes the show as SHOWN; onAdWillDisplay and onAdDisplayed just
            // mark SHOWING.
            adOpportunity.adAction = AdAction.SHOWN
            showProcessor.onSuccess(adOpportunity.copy())
        }
    }
    // endregion
}
