/*
 * Adapts the Inneractive fullscreen ad SDK to the BaseWrapper contract by turning its callbacks
 * into RxJava Singles and updating the shared adOpportunity record. Call enable before loadAd or
 * showAd: it creates the ad spot, adds a fullscreen unit controller and attaches the request
 * listener, while disable destroys the spot. loadAd creates a new preloadProcessor, and
 * loadListener completes it with true or false. showAd creates a new showProcessor and attaches
 * the fullscreen and video listeners. Dismissal, display errors and player errors emit a copy of
 * adOpportunity through showProcessor, and a SHOWN result triggers adShown.
 */
package net.pubnative.wrappers.inneractive

import android.app.Activity
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import com.fyber.inneractive.sdk.external.VideoContentListener
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData

class InneractiveWrapper(
        activity: Activity,
        var userData: UserData,
        override var adOpportunity: AdOpportunity,
        override var passbackWaitingTime: Int) : BaseWrapper(activity) {

    companion object {
        const val EVENT_OBJECT = "inneractive"
    }

    /**
     * Ad spot that this wrapper owns between enable and disable; null means the wrapper is
     * disabled, and then loadAd and showAd throw.
     */
    private var interstitial: InneractiveAdSpot? = null

    /**
     * Turns the outcome of requestAd into the Boolean emitted by whichever preloadProcessor is
     * current when the SDK answers; the spot passed in is ignored because interstitial already
     * holds it.
     */
    private val loadListener = object : InneractiveAdSpot.RequestListener {
        override fun onInneractiveSuccessfulAdRequest(p0: InneractiveAdSpot?) {
            adOpportunity.hasAd = true
            preloadProcessor.onSuccess(true)
        }

        override fun onInneractiveFailedAdRequest(
                p0: InneractiveAdSpot?,
                p1: InneractiveErrorCode?) {
            // The failure time goes into passbackStartTime, and false is emitted rather than an
            // error, so a failed request still completes the Single normally.
            passbackStartTime = System.currentTimeMillis()
            adOpportunity.hasAd = false
            preloadProcessor.onSuccess(false)
        }
    }

    /**
     * Completion marks the record SHOWN and consumed without emitting, leaving the result to
     * onAdDismissed, while a player error emits at once.
     */
    private val videoContentListener: VideoContentListener = object : VideoContentListener {
        override fun onCompleted() {
            adOpportunity.adAction = AdAction.SHOWN
            adOpportunity.hasAd = false
        }

        override fun onProgress(p0: Int, p1: Int) {
        }

        override fun onPlayerError() {
            adOpportunity.adAction = AdAction.ERROR
            passbackStartTime = System.currentTimeMillis()
            adOpportunity.reason = "player error"
            showProcessor.onSuccess(adOpportunity.copy())
        }
    }

    /**
     * Receives display events only after showAd attaches it to the selected controller; dismissal
     * and the error state are the two events that complete showProcessor.
     */
    private val fullscreenAdListener = object : InneractiveFullscreenAdEventsListener {
        override fun onAdWillOpenExternalApp(p0: InneractiveAdSpot?) {
        }

        override fun onAdDismissed(p0: InneractiveAdSpot?) {
            adOpportunity.adAction = AdAction.SHOWN
            adOpportunity.hasAd = false
            showProcessor.onSuccess(adOpportunity.copy())
        }

        override fun onAdWillCloseInternalBrowser(p0: InneractiveAdSpot?) {
        }

        override fun onAdClicked(p0: InneractiveAdSpot?) {
            // Stored as 1 rather than a Boolean; enable and loadAd reset it to 0.
            adOpportunity.didClick = 1
        }

        override fun onAdImpression(p0: InneractiveAdSpot?) {
            // An impression only moves the state to SHOWING; nothing is emitted until dismissal or
            // an error.
            adOpportunity.adAction = AdAction.SHOWING
        }

        override fun onAdEnteredErrorState(
                p0: InneractiveAdSpot?,
                p1: InneractiveUnitController.AdDisplayError?) {
            adOpportunity.adAction = AdAction.ERROR
            passbackStartTime = System.currentTimeMillis()
            // Clearing hasAd here means hasAdAvailable reports false after a display error.
            adOpportunity.hasAd = false
            showProcessor.onSuccess(adOpportunity.copy())
        }
    }

    /**
     * Labels the record with the wrapper and adsbase version strings when the wrapper is built,
     * before any enable call.
     */
    init {
        adOpportunity.internalLibVersion = "inneractive-1.4.0"
        adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"
    }

    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    /**
     * After this runs, loadAd and showAd throw until enable creates a fresh spot.
     */
    override fun disable() {
        super.disable()
        adOpportunity.hasAd = false
        interstitial?.destroy()
        interstitial = null
    }

    /**
     * Creates a new spot on each call. showAd later casts the spot's selectedUnitController to
     * InneractiveFullscreenUnitController, so that cast depends on this controller type being
     * added here.
     */
    override fun enable(activity: Activity) {
        super.enable(activity)
        adOpportunity.reason = ""
        adOpportunity.didClick = 0
        interstitial = InneractiveAdSpotManager.get().createSpot()
        val controller: InneractiveFullscreenUnitController = InneractiveFullscreenUnitController()
        interstitial?.addUnitController(controller)
        interstitial?.setRequestListener(loadListener)
    }

    override fun loadAd(activity: Activity): Single<Boolean>? {
        if (interstitial == null) {
            throw IllegalStateException("Not possible to load disabled ad, didnt you forget to enable it?")
        }
        // Resets the record to a clean request state so that a previous result, click or reason
        // does not carry over into this load.
        adOpportunity.adAction = AdAction.REQUEST
        adOpportunity.hasAd = false
        adOpportunity.didClick = 0
        adOpportunity.reason = ""
        // A new subject for each load, because a SingleSubject emits only once.
        preloadProcessor = SingleSubject.create<Boolean>()
        val request = InneractiveAdRequest(adOpportunity.placement)
        interstitial!!.requestAd(request)
        return preloadProcessor
    }

    override fun showAd(activity: Activity): Single<AdOpportunity>? {
        if (interstitial == null) {
            throw IllegalStateException("Not possible to show disabled ad, didnt you forget to enable it?")
        }
        showProcessor = SingleSubject.create<AdOpportunity>()
        // When the spot is not ready, no SDK call is made and an ERROR copy is emitted at once, so
        // the returned Single still completes.
        if (interstitial!!.isReady) {
            val controller: InneractiveFullscreenUnitController = interstitial!!.selectedUnitController as InneractiveFullscreenUnitController
            controller.eventsListener = fullscreenAdListener
            val contentController: InneractiveFullscreenVideoContentController =
                    InneractiveFullscreenVideoContentController()
            contentController.eventsListener = videoContentListener
            contentController.setOverlayOutside(false)
            controller.addContentController(contentController)
            controller.show(activity)
        } else {
            adOpportunity.adAction = AdAction.ERROR
            adOpportunity.reason = "Not possible to show ad, didnt you forget to preload it?"
            showProcessor.onSuccess(adOpportunity.copy())
        }
        // doOnSuccess sits downstream of the subject, so adShown runs once for each subscriber
        // that receives a SHOWN result; ERROR results pass through without calling it.
        return showProcessor
                .doOnSuccess {
                    if (it.adAction == AdAction.SHOWN) {
                        adShown()
                    }
                }
    }

    /**
     * This method updates the internal ad unit with the new consent values
     *
     * @param userData consent info
     */
    override fun onConsentUpdated(activity: Activity, userData: UserData) {
        // Only the consent string is forwarded; the activity and the other UserData fields are not
        // used here.
        InneractiveAdManager.setGdprConsentString(userData.consentString)
    }
}
