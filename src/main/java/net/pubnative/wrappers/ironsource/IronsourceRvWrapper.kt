/*
 * Connects IronSource rewarded video to the BaseWrapper lifecycle and reports results through
 * RxJava Singles. enable sets consent and registers adListener. loadAd asks the SDK whether a
 * video is ready and answers at once. showAd starts playback and returns a Single that the
 * listener completes on close or on show failure. Listener callbacks are posted to the activity's
 * UI thread and write into the shared adOpportunity, and preloadProcessor and showProcessor are
 * replaced on each load and show call. Without the listener that enable registers, nothing
 * completes the show Single.
 */
package net.pubnative.wrappers.ironsource

import android.app.Activity
import android.util.Log

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject

import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData
import net.pubnative.adsbase.hasPurposeOneConsent

class IronsourceRvWrapper(private val mActivity: Activity, adOpportunity: AdOpportunity, passbackWaitingTime: Int) : BaseWrapper(mActivity) {
    /**
     * Every callback posts its work with runOnUiThread, so adOpportunity and the subjects are
     * written on the UI thread whatever thread the SDK calls from.
     */
    private val adListener: LevelPlayRewardedVideoListener = object : LevelPlayRewardedVideoListener {

        //----------------------------------------------------------------------
        // LevelPlayRewardedVideoListener
        //----------------------------------------------------------------------

        override fun onAdAvailable(adInfo: AdInfo?) {
            mActivity.runOnUiThread {
                Log.d(EVENT_OBJECT, "onAdAvailable")
                // hasAd follows every report, also one after the load's result; the SingleSubject
                // keeps only its first value, so later onSuccess calls have no effect.
                this@IronsourceRvWrapper.adOpportunity.hasAd = true
                preloadProcessor.onSuccess(true)
            }
        }

        override fun onAdUnavailable() {
            mActivity.runOnUiThread {
                Log.d(EVENT_OBJECT, "onAdUnavailable")
                this@IronsourceRvWrapper.adOpportunity.hasAd = false
                preloadProcessor.onSuccess(false)
            }
        }

        override fun onAdOpened(adInfo: AdInfo?) {
            mActivity.runOnUiThread {
                Log.d(EVENT_OBJECT, "onRewardedVideoAdOpened")
                this@IronsourceRvWrapper.adOpportunity.adAction = AdAction.SHOWING
            }
        }

        // A failed show ends the show Single with ERROR; with error code 7 and message "x" the
        // reason becomes "7 : x", and with a null error the reason keeps its previous value.
        override fun onAdShowFailed(ironSourceError: IronSourceError?, adInfo: AdInfo?) {
            mActivity.runOnUiThread {
                this@IronsourceRvWrapper.adOpportunity.adAction = AdAction.ERROR
                if (ironSourceError != null) {
                    Log.d(EVENT_OBJECT, "onRewardedVideoAdShowFailed($ironSourceError)")
                    this@IronsourceRvWrapper.adOpportunity.reason = "${ironSourceError.errorCode} : ${ironSourceError.errorMessage}"
                } else {
                    this@IronsourceRvWrapper.adOpportunity.adAction = AdAction.ERROR
                }
                showProcessor.onSuccess(this@IronsourceRvWrapper.adOpportunity.copy())
            }
        }

        override fun onAdClicked(placement: Placement?, adInfo: AdInfo?) {
            mActivity.runOnUiThread {
                Log.d(EVENT_OBJECT, "onAdClicked($placement)")
                this@IronsourceRvWrapper.adOpportunity.didClick = 1
            }
        }

        // A reward only marks the action SHOWN; the show Single completes in onAdClosed, which
        // also sets SHOWN, so a video closed before its reward still ends as SHOWN.
        override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
            mActivity.runOnUiThread {
                Log.d(EVENT_OBJECT, "onRewardedVideoAdRewarded($placement)")
                this@IronsourceRvWrapper.adOpportunity.adAction = AdAction.SHOWN
            }
        }

        override fun onAdClosed(adInfo: AdInfo?) {
            mActivity.runOnUiThread {
                Log.d(EVENT_OBJECT, "onAdClosed")
                this@IronsourceRvWrapper.adOpportunity.adAction = AdAction.SHOWN
                showProcessor.onSuccess(this@IronsourceRvWrapper.adOpportunity.copy())
            }
        }
    }

    /**
     * The opportunity passed in is tagged with the library version strings at construction, and is
     * then mutated in place by loadAd, disable and every callback.
     */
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

    override fun enable(activity: Activity) {
        super.enable(activity)
        // The user's consent is handed over on every enable; onConsentUpdated ignores userData.
        IronSource.setConsent(hasPurposeOneConsent(activity))
        IronSource.setLevelPlayRewardedVideoListener(adListener)
    }

    /**
     * After disable, hasAdAvailable reports false until a later loadAd or onAdAvailable sets hasAd
     * again.
     */
    override fun disable() {
        super.disable()
        IronSource.removeRewardedVideoListener()
        adOpportunity.hasAd = false
    }

    /**
     * The new subject is created before showRewardedVideo so a callback fired during that call
     * completes this show's Single; adShown runs only when the emitted action is SHOWN, not on
     * ERROR.
     */
    override fun showAd(activity: Activity): Single<AdOpportunity> {
        showProcessor = SingleSubject.create()
        IronSource.showRewardedVideo(adOpportunity.placement)
        return showProcessor.doOnSuccess { if (it.adAction == AdAction.SHOWN) adShown() }
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        // Clears the click, action and reason left by the previous show before the new request.
        adOpportunity.didClick = 0
        adOpportunity.adAction = AdAction.REQUEST
        adOpportunity.reason = ""
        preloadProcessor = SingleSubject.create()
        val adAvailable = IronSource.isRewardedVideoAvailable()
        adOpportunity.hasAd = adAvailable
        // The passback clock starts only when no video is ready, storing the moment the
        // unavailable result was seen.
        if (!adAvailable) {
            passbackStartTime = System.currentTimeMillis()
        }
        // Completes synchronously, so onAdAvailable and onAdUnavailable cannot change this result;
        // they only update hasAd.
        preloadProcessor.onSuccess(adAvailable)
        return preloadProcessor
    }

    /**
     * Forwards the activity's resume and pause to the SDK; the wrapper keeps no state of its own
     * for these.
     */
    override fun onResume(activity: Activity) {
        IronSource.onResume(activity)
    }

    override fun onPause(activity: Activity) {
        IronSource.onPause(activity)
    }

    companion object {
        const val EVENT_OBJECT = "ironsource_rv"
    }
}
