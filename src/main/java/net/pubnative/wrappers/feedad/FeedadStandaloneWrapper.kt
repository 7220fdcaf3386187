/*
 * Wraps a standalone ad SDK behind BaseWrapper so one placement can be requested, shown and torn
 * down. loadAd starts a request whose adListener completes preloadProcessor. On success,
 * adListener stores a FeedAdContainer in the shared placements map. showAd needs both that entry
 * and the request handle. It launches ActivityFeedAdPlayer, and playbackListener ends the show by
 * setting adAction, emitting on returnFromAdObserver and completing showProcessor. The calls must
 * run in the order loadAd, then showAd, and disable clears the state that showAd checks.
 */
package net.pubnative.wrappers.feedad

import android.app.Activity
import android.util.Log
import android.view.View

import com.zalnenor.android.AdViewConfig
import com.zalnenor.android.FeedAd
import com.zalnenor.android.FeedAdError
import com.zalnenor.android.StandaloneAd
import com.zalnenor.android.StandaloneAdPlaybackListener
import com.zalnenor.android.StandaloneAdRequestListener
import com.zalnenor.android.StandaloneAdViewFactory

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.subjects.SingleSubject

import java.util.HashMap

import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData

/**
 * Each construction calls FeedAd.init with the given clientToken before the listeners are built.
 */
class FeedadStandaloneWrapper(
        activity: Activity,
        override var adOpportunity: AdOpportunity,
        override var passbackWaitingTime: Int,
        clientToken: String,
) : BaseWrapper(activity) {
    private val LOG_TAG = FeedadStandaloneWrapper::class.java.simpleName
    private var ad:StandaloneAd? = null
    /**
     * Emits true whenever a show flow ends: on skip, playback error, completion, or a request
     * error with code 3. It is passed into every FeedAdContainer this wrapper creates.
     */
    private val returnFromAdObserver: PublishProcessor<Boolean> = PublishProcessor.create<Boolean>()
    private val adListener: StandaloneAdRequestListener
    private val playbackListener: StandaloneAdPlaybackListener
    private var isDisabling = false

    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    /**
     * isDisabling makes a nested call return at once, and the finally block resets it so later
     * calls still run even if super.disable throws.
     */
    override fun disable() {
        if (isDisabling) {
            return
        }

        isDisabling = true
        try {
            super.disable()
            adOpportunity.hasAd = false

            ad?.let { adToCancel ->
                try {
                    adToCancel.cancel()
                } catch (e: StackOverflowError) {
                    Log.w(LOG_TAG, "StackOverflowError prevented during ad cancellation - abandoning ad reference")
                    ad = null
                } catch (e: Exception) {
                    Log.w(LOG_TAG, "Error during ad cancellation", e)
                    ad = null
                }
            }
            ad = null

            // Use synchronized to prevent concurrent modification
            synchronized(placements) {
                // Once the entry is removed, showAd throws until a later loadAd succeeds again.
                placements.remove(adOpportunity.placement)
            }
        } finally {
            isDisabling = false
        }
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        // ad is set as soon as the request starts, but the map entry appears only in onAdLoaded,
        // so a pending or failed request still throws here.
        if (ad == null || placements[adOpportunity.placement] == null) {
            throw IllegalStateException("Not possible to show disabled ad, didnt you forget to preload it?")
        }

        // A fresh subject is made per show because a SingleSubject accepts only its first
        // onSuccess.
        showProcessor = SingleSubject.create()
        adOpportunity.adAction = AdAction.SHOWING
        ActivityFeedAdPlayer.startActivity(activity.applicationContext, adOpportunity.placement, playbackListener)

        // Only SHOWN triggers adShown; CANCELLED and ERROR results pass through untouched.
        return showProcessor.doOnSuccess { t: AdOpportunity ->
            when (t.adAction) {
                AdAction.SHOWN -> adShown()
                else -> {
                }
            }
        }
    }

    /**
     * The returned Single completes with false from adListener.onError or true from onAdLoaded.
     */
    override fun loadAd(activity: Activity): Single<Boolean> {
        adOpportunity.didClick = 0
        adOpportunity.reason = ""
        adOpportunity.hasAd = false
        adOpportunity.adAction = AdAction.REQUEST
        preloadProcessor = SingleSubject.create()
        adOpportunity.adAction = AdAction.REQUEST
        ad = FeedAd.requestStandaloneAd(activity.applicationContext, adOpportunity.placement, adListener)
        return preloadProcessor
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) {
        // no action required here
    }

    companion object {
        const val EVENT_OBJECT: String = "feedad"
        /**
         * Shared by every instance and keyed by placement string, so two wrappers with the same
         * placement overwrite each other's container.
         */
        var placements: MutableMap<String, FeedAdContainer> = HashMap()
    }

    init {
        this.adOpportunity.internalLibVersion = "feedad-1.4.7"
        this.adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"

        FeedAd.init(activity.application, clientToken, true, true)

        adListener = object : StandaloneAdRequestListener {
            override fun onError(error: FeedAdError?) {
                Log.d(LOG_TAG, "StandaloneAdRequestListener error. ErrorCode: $error")
                adOpportunity.hasAd = false
                preloadProcessor.onSuccess(false)
                // Records when passback timing starts, for every request error.
                passbackStartTime = System.currentTimeMillis()
                // Only code 3 also ends a show flow; with message m the reason becomes "3: m".
                if (error != null && error.errorCode == 3) {
                    adOpportunity.reason = error.errorCode.toString() + ": " + error.errorMessage
                    adOpportunity.adAction = AdAction.ERROR
                    returnFromAdObserver.onNext(true)
                    showProcessor.onSuccess(adOpportunity.copy())
                }
            }

            override fun <T> onAdLoaded(adViewFactory: StandaloneAdViewFactory<T>) where T : View, T : AdViewConfig {
                Log.d(LOG_TAG, "onAdLoaded")
                // The container is stored before preloadProcessor emits true, so a showAd
                // triggered by that emission already finds it.
                placements[adOpportunity.placement] = FeedAdContainer(adViewFactory, returnFromAdObserver)
                adOpportunity.hasAd = true
                adOpportunity.adAction = AdAction.READY
                preloadProcessor.onSuccess(true)
            }
        }

        playbackListener = object : StandaloneAdPlaybackListener {
            override fun onSkipped() {
                Log.d(LOG_TAG, "onSkipped")
                adOpportunity.adAction = AdAction.CANCELLED
                returnFromAdObserver.onNext(true)
                showProcessor.onSuccess(adOpportunity.copy())
            }

            override fun onError(error: FeedAdError?) {
                Log.d(LOG_TAG, "ActivityFeedAdPlayer error. ErrorCode: $error")
                adOpportunity.hasAd = false
                // Every playback error ends the show flow and completes showProcessor.
                if (error != null) {
                    // A null error keeps the previous reason but still ends the show as ERROR.
                    adOpportunity.reason = error.errorCode.toString() + ": " + error.errorMessage
                }
                adOpportunity.adAction = AdAction.ERROR
                returnFromAdObserver.onNext(true)
                showProcessor.onSuccess(adOpportunity.copy())
            }

            override fun onOpened() {
                Log.d(LOG_TAG, "onOpened")
                // Set to 1 when the ad is opened and reset to 0 by the next loadAd.
                adOpportunity.didClick = 1
            }

            override fun onPlacementComplete() {
                Log.d(LOG_TAG, "onPlacementComplete")
                // The only path that sets SHOWN, which is what makes showAd call adShown.
                adOpportunity.adAction = AdAction.SHOWN
                returnFromAdObserver.onNext(true)
                showProcessor.onSuccess(adOpportunity.copy())
            }
        }
    }
}
