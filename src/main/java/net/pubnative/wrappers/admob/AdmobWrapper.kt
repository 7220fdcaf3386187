/*
 * Adapts an AdMob interstitial to the BaseWrapper contract by turning the SDK's listener callbacks
 * into RxJava Singles. enable must run first: it builds the InterstitialAd and attaches the
 * listener, and loadAd and showAd throw IllegalStateException while the ad is null. loadAd hands
 * out a fresh preloadProcessor, which onAdLoaded or onAdFailedToLoad completes with hasAd. showAd
 * hands out a fresh showProcessor, which onAdClosed completes with a copy of adOpportunity. The
 * shared adOpportunity carries click, action and availability state from one callback to the next.
 */
package net.pubnative.wrappers.admob

import android.app.Activity
import android.util.Log

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject

import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData

class AdmobWrapper(
    activity: Activity,
    override var adOpportunity: AdOpportunity,
    override var passbackWaitingTime: Int
) : BaseWrapper(activity) {
    companion object {
        const val EVENT_OBJECT = "admob"
    }

    private var interstitialAd: InterstitialAd? = null

    init {
        adOpportunity.internalLibVersion = "admob-1.4.0"
        adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"
    }

    /**
     * Every callback writes to the shared adOpportunity. Only the load outcomes and onAdClosed
     * complete a Single, and each completes whichever subject loadAd or showAd created most
     * recently.
     */
    private val adListener = object: AdListener() {
        override fun onAdLeftApplication() {
            Log.d(EVENT_OBJECT, "onAdLeftApplication")
            adOpportunity.didClick = 1
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            Log.d(EVENT_OBJECT, "onAdFailedToLoad $errorCode")
            // In this wrapper, only a failed load stamps passbackStartTime.
            passbackStartTime = System.currentTimeMillis()
            adOpportunity.hasAd = false
            preloadProcessor.onSuccess(adOpportunity.hasAd)
        }

        override fun onAdClosed() {
            Log.d(EVENT_OBJECT, "onAdClosed")
            // Once the ad is closed, hasAdAvailable reports false until a later onAdLoaded sets it
            // again.
            adOpportunity.hasAd = false
            adOpportunity.adAction = AdAction.SHOWN
            // It emits a copy rather than the shared object, which later loadAd calls keep
            // changing.
            showProcessor.onSuccess(adOpportunity.copy())
        }

        override fun onAdOpened() {
            Log.d(EVENT_OBJECT, "onAdOpened")
            adOpportunity.adAction = AdAction.SHOWING
        }

        override fun onAdLoaded() {
            Log.d(EVENT_OBJECT, "onAdLoaded")
            adOpportunity.hasAd = true
            preloadProcessor.onSuccess(adOpportunity.hasAd)
        }
    }

    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) { }

    override fun enable(activity: Activity) {
        super.enable(activity)
        // The ad is built on the application context instead of the activity passed in.
        interstitialAd = InterstitialAd(activity.getApplicationContext());
        interstitialAd!!.setAdUnitId(adOpportunity.placement)
        interstitialAd!!.setAdListener(adListener)
    }

    override fun disable() {
        super.disable()
        adOpportunity.hasAd = false
        interstitialAd = null
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        if(interstitialAd == null) {
            throw IllegalStateException("Not possible to show disabled ad, didnt you forget to enable it?")
        }
        // A SingleSubject emits only once, so each show needs a new one, and it must exist before
        // show() triggers the callbacks.
        showProcessor = SingleSubject.create()
        interstitialAd!!.show()
        // adShown runs only when the emitted action is SHOWN, which is the value onAdClosed sets.
        return showProcessor.doOnSuccess {
            if(it.adAction == AdAction.SHOWN) {
                adShown()
            }
        }
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        if(interstitialAd != null) {
            // Click and action are reset so values from the previous ad don't carry into this one;
            // hasAd keeps its old value until a load callback sets it.
            adOpportunity.didClick = 0;
            adOpportunity.adAction = AdAction.REQUEST;
            // The subject is replaced before the request so the load callbacks complete this
            // call's Single rather than an earlier one.
            preloadProcessor = SingleSubject.create()
            interstitialAd!!.loadAd(AdRequest.Builder().build())
            return preloadProcessor
        } else {
            throw IllegalStateException("Not possible to load disabled ad, didnt you forget to enable it?")
        }
    }
}
