/*
 * Drives the SDK's interstitial ads through the BaseWrapper preload-and-show contract. loadAd
 * resets the shared adOpportunity, creates a fresh preload subject and requests an ad. When the ad
 * loads, a container is stored in the static placements map and the preload resolves. showAd needs
 * that entry: it opens the presenter with the playback listener and returns a new show subject.
 * Skip, completion and playback errors each resolve that subject and emit on returnFromAdObserver,
 * the stream the player activity closes on.
 */
package net.pubnative.wrappers.feedad

import android.app.Activity
import android.util.Log
import com.zalnenor.android.FeedAd
import com.zalnenor.android.FeedAdError
import com.zalnenor.android.InterstitialAd
import com.zalnenor.android.InterstitialAdPlaybackListener
import com.zalnenor.android.InterstitialAdPresenter
import com.zalnenor.android.InterstitialAdRequestListener
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.subjects.SingleSubject
import java.util.HashMap
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData

/**
 * Feedad implementation class, wrapping their internal ad management and control
 */
class FeedadInterstitialWrapper(
    activity: Activity,
    override var adOpportunity: AdOpportunity,
    override var passbackWaitingTime: Int,
    clientToken: String
) : BaseWrapper(activity) {
    private var ad: InterstitialAd? = null
    /**
     * There is one processor per wrapper, shared by every container it stores. It has no replay,
     * so only current subscribers see an emission.
     */
    private val returnFromAdObserver = PublishProcessor.create<Boolean>();

    private val adListener = object : InterstitialAdRequestListener {
        override fun onAdLoaded(adContainerView: InterstitialAdPresenter?) {
            Log.d(LOG_TAG, "onAdLoaded")
            // Entries are keyed by placement, so a later load for the same placement replaces the
            // earlier container.
            placements[adOpportunity.placement] = adContainerView?.let {
                FeedAdInterstitialContainer(
                    it,
                    returnFromAdObserver
                )
            }!!
            adOpportunity.hasAd = true;
            adOpportunity.adAction = AdAction.READY
            // This is the only place the preload resolves with true.
            preloadProcessor.onSuccess(true)
        }

        override fun onError(error: FeedAdError?) {
            Log.d(LOG_TAG, "InterstitialAdRequestListener error. ErrorCode: ${error}")
            adOpportunity.hasAd = false;
            preloadProcessor.onSuccess(false)
            passbackStartTime = System.currentTimeMillis()

            // Only error code 3 also ends the show flow, marking ERROR and releasing the player
            // activity. Other request errors affect only the preload result.
            if (error != null && error.errorCode == 3) {
                adOpportunity.reason = error.errorCode.toString() + ": " + error.errorMessage
                adOpportunity.adAction = AdAction.ERROR
                returnFromAdObserver.onNext(true)
                showProcessor.onSuccess(adOpportunity.copy())
            }
        }
    }
    private val playbackListener =
        object : InterstitialAdPlaybackListener {
            override fun onSkipped() {
                Log.d(LOG_TAG, "onSkipped")
                adOpportunity.adAction = AdAction.CANCELLED
                returnFromAdObserver.onNext(true)
                showProcessor.onSuccess(adOpportunity.copy())
            }

            override fun onPlacementComplete() {
                Log.d(LOG_TAG, "onPlacementComplete")
                adOpportunity.adAction = AdAction.SHOWN
                returnFromAdObserver.onNext(true)
                showProcessor.onSuccess(adOpportunity.copy())
            }

            override fun onError(error: FeedAdError?) {
                Log.d(LOG_TAG, "InterstitialAdPlaybackListener error. ErrorCode: ${error}")
                adOpportunity.hasAd = false;
                // After a successful load the preload subject has already succeeded, so this
                // second onSuccess has no effect.
                preloadProcessor.onSuccess(false)
                passbackStartTime = System.currentTimeMillis()

                if (error != null) {
                    adOpportunity.reason = error.errorCode.toString() + ": " + error.errorMessage
                }
                // Unlike request errors, every playback error marks ERROR and closes the show
                // flow, whether or not an error object is given.
                adOpportunity.adAction = AdAction.ERROR
                returnFromAdObserver.onNext(true)
                showProcessor.onSuccess(adOpportunity.copy())
            }

            override fun onCanceled() {
                TODO("Not yet implemented")
            }

            override fun onOpened() {
                Log.d(LOG_TAG, "onOpened")
                // The flag is set to 1 when the ad is opened, and loadAd clears it back to 0.
                adOpportunity.didClick = 1
            }
        }


    companion object {
        const val EVENT_OBJECT = "feedad"
        private const val LOG_TAG: String = "Feedad Int Wrapper"

        /**
         * The map is static and shared with ActivityFeedAdInterstitialPlayer, which reads its
         * entry by placement.
         */
        var placements: MutableMap<String, FeedAdInterstitialContainer?> = HashMap()
    }

    init {
        adOpportunity.internalLibVersion = "feedad-1.4.7"
        adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"

        // Initialises the SDK on every construction, using the application rather than the
        // activity.
        FeedAd.init(activity.application, clientToken, true, true)
    }

    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    override fun disable() {
        super.disable()
        adOpportunity.hasAd = false;
        ad?.cancel()
        ad = null
        // Dropping the entry makes showAd refuse this placement until the next successful load.
        synchronized(placements) {
            placements.remove(adOpportunity.placement)
        }
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        // Showing requires both a request made by loadAd and a container stored by a successful
        // load, with no disable in between.
        if (ad==null || placements[adOpportunity.placement]==null) {
            throw IllegalStateException("Not possible to show disabled ad, didnt you forget to preload it?")
        }
        // A fresh subject is created for each show, because a resolved SingleSubject cannot
        // resolve again.
        showProcessor = SingleSubject.create();
        adOpportunity.adAction = AdAction.SHOWING

        placements[adOpportunity.placement]?.dialog?.show(
            activity,
            playbackListener
        )

        // adShown runs only when playback completed. Skips and errors reach the caller without it.
        return showProcessor.doOnSuccess{
            if (it.adAction==AdAction.SHOWN) {
                adShown();
            }
        }
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        adOpportunity.didClick = 0
        // Clears the outcome fields from any previous cycle, so the shared adOpportunity reflects
        // only this request.
        adOpportunity.reason = "";
        adOpportunity.hasAd = false
        adOpportunity.adAction = AdAction.REQUEST

        // The subject is created before the request, so callbacks that fire early resolve this
        // subject rather than a stale one.
        preloadProcessor = SingleSubject.create();
        adOpportunity.adAction = AdAction.REQUEST
        ad = FeedAd.requestInterstitialAd(
            activity,
            adOpportunity.placement,
            adListener
        )
        return preloadProcessor
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) {
        // not used
    }
}
