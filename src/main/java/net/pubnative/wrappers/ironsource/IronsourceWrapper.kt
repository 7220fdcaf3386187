/*
 * Connects IronSource interstitials to the BaseWrapper lifecycle, with RxJava Singles for load and
 * show results. Unlike the rewarded wrapper, loadAd's Single stays pending until onAdReady or
 * onAdLoadFailed completes it, and showAd's Single stays pending until onAdClosed or
 * onAdShowFailed does. Callbacks run on whichever thread the SDK uses and write straight into the
 * shared adOpportunity. enable only registers the listener; consent is passed to the SDK in
 * disable, using the application context.
 */
package net.pubnative.wrappers.ironsource

import android.app.Activity

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject

import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData
import net.pubnative.adsbase.hasPurposeOneConsent

class IronsourceWrapper(activity: Activity, adOpportunity: AdOpportunity, passbackWaitingTime: Int) : BaseWrapper(activity) {
    /**
     * The application context is kept for the consent check in disable, which takes no activity.
     */
    private val context = activity.applicationContext
    private val adListener = object : LevelPlayInterstitialListener {

        //----------------------------------------------------------------------
        // LevelPlayInterstitialListener
        //----------------------------------------------------------------------

        @Deprecated("Deprecated in IronSource SDK")
        override fun onAdReady(adInfo: AdInfo?) {
            this@IronsourceWrapper.adOpportunity.hasAd = true
            preloadProcessor.onSuccess(true)
        }

        @Deprecated("Deprecated in IronSource SDK")
        override fun onAdLoadFailed(ironSourceError: IronSourceError?) {
            this@IronsourceWrapper.adOpportunity.hasAd = false
            preloadProcessor.onSuccess(false)
            passbackStartTime = System.currentTimeMillis()
        }

        @Deprecated("Deprecated in IronSource SDK")
        override fun onAdOpened(adInfo: AdInfo?) {
            this@IronsourceWrapper.adOpportunity.adAction = AdAction.SHOWING
        }

        @Deprecated("Deprecated in IronSource SDK")
        override fun onAdShowSucceeded(adInfo: AdInfo?) {
            this@IronsourceWrapper.adOpportunity.adAction = AdAction.SHOWN
        }

        @Deprecated("Deprecated in IronSource SDK")
        override fun onAdShowFailed(ironSourceError: IronSourceError?, adInfo: AdInfo?) {
            this@IronsourceWrapper.adOpportunity.adAction = AdAction.ERROR
            this@IronsourceWrapper.adOpportunity.reason = "${ironSourceError?.errorCode} : ${ironSourceError?.errorMessage}"
            showProcessor.onSuccess(this@IronsourceWrapper.adOpportunity.copy())
        }

        @Deprecated("Deprecated in IronSource SDK")
        override fun onAdClicked(adInfo: AdInfo?) {
            this@IronsourceWrapper.adOpportunity.didClick = 1
        }

        // Closing sets SHOWN and completes the show Single, which makes showAd call adShown.
        @Deprecated("Deprecated in IronSource SDK")
        override fun onAdClosed(adInfo: AdInfo?) {
            this@IronsourceWrapper.adOpportunity.adAction = AdAction.SHOWN
            showProcessor.onSuccess(this@IronsourceWrapper.adOpportunity.copy())
        }
    }

    override var adOpportunity: AdOpportunity = adOpportunity.apply {
        internalLibVersion = "ironsource-1.4.0"
        adsbaseVersion = "adsbase-1.2.13-develop.297"
    }
    override var passbackWaitingTime: Int = passbackWaitingTime

    override fun onConsentUpdated(activity: Activity, userData: UserData) {
    }

    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    override fun disable() {
        super.disable()
        IronSource.setConsent(hasPurposeOneConsent(context))
        IronSource.removeInterstitialListener()
        adOpportunity.hasAd = false
    }

    override fun enable(activity: Activity) {
        super.enable(activity)
        IronSource.setLevelPlayInterstitialListener(adListener)
    }

    /**
     * showProcessor is replaced before showInterstitial, so callbacks from this show land in the
     * new subject.
     */
    override fun showAd(activity: Activity): Single<AdOpportunity> {
        showProcessor = SingleSubject.create()
        IronSource.showInterstitial(adOpportunity.placement)
        return showProcessor.doOnSuccess { if (it.adAction == AdAction.SHOWN) adShown() }
    }

    /**
     * Resets the per-show fields, then creates the load subject before loadInterstitial. A
     * SingleSubject keeps its value, so a result that arrives before anyone subscribes is still
     * delivered. A second loadAd replaces the subject, and any later callback completes only the
     * newest one.
     */
    override fun loadAd(activity: Activity): Single<Boolean> {
        adOpportunity.didClick = 0
        adOpportunity.adAction = AdAction.REQUEST
        adOpportunity.reason = ""
        preloadProcessor = SingleSubject.create()
        IronSource.loadInterstitial()
        return preloadProcessor
    }

    companion object {
        const val EVENT_OBJECT = "ironsource"
    }
}
