/*
 * Adapts a Tapjoy placement to the BaseWrapper contract through RxJava Singles and the shared
 * adOpportunity record. The wrapper is its own placement and video listener, so SDK callbacks
 * arrive directly in its methods. Building a wrapper triggers the shared one-time init. loadAd
 * requests content only while the SDK is connected, and onContentReady or onRequestFailure
 * completes preloadProcessor. showAd asks the placement to show its content, and onContentDismiss
 * or onVideoError completes showProcessor, with adShown called for SHOWN results.
 */
package net.pubnative.wrappers.tapjoy

import android.app.Activity
import android.util.Log
import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJPlacementVideoListener
import com.tapjoy.Tapjoy
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData

class TapjoyWrapper(activity: Activity,
                    var userData: UserData,
                    val sdkKey: String,
                    override var adOpportunity: AdOpportunity,
                    override var passbackWaitingTime: Int)
    : BaseWrapper(activity), TJPlacementListener, TJPlacementVideoListener {
    /**
     * Placement fetched by the last load made while connected; it is null before that and after
     * disable, and showAd throws in that case.
     */
    private var ad: TJPlacement? = null

    private val LOG_TAG: String = "TapjoyWrapper"

    init {
        adOpportunity.internalLibVersion = "tapjoy-1.4.0"
        adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"
        // Calls the top-level init from TapjoyShared, not this class's init block, and only the
        // first call in the process starts a connection.
        init(activity, sdkKey, userData)
    }

    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    override fun enable(activity: Activity) {
        super.enable(activity)
        adOpportunity.didClick = 0
        adOpportunity.reason = ""
    }

    override fun disable() {
        super.disable()
        adOpportunity.hasAd = false
        ad = null
    }

    /**
     * Leaves hasAd and reason untouched; hasAd is later set by onContentReady or onRequestFailure.
     */
    override fun loadAd(activity: Activity): Single<Boolean>? {
        adOpportunity.didClick = 0
        adOpportunity.adAction = AdAction.REQUEST
        // A new subject for each load, because a SingleSubject emits only once; the callbacks
        // write to whichever subject is current.
        preloadProcessor = SingleSubject.create<Boolean>()

        loadIfInitialized(activity)

        return preloadProcessor
    }

    private fun loadIfInitialized(activity: Activity) {
        // If the connection started by init has not succeeded yet, the load fails at once with
        // false instead of waiting; a later loadAd can succeed once the SDK is connected.
        if (Tapjoy.isConnected()) {
            Log.d(LOG_TAG, "load because connected")
            // Each load fetches a new placement with this wrapper as its listener and replaces any
            // earlier one.
            ad = Tapjoy.getPlacement(adOpportunity.placement, this)
            ad!!.setVideoListener(this)
            ad!!.requestContent()
        } else {
            Log.d(LOG_TAG, "dont load because not connected")
            passbackStartTime = System.currentTimeMillis()
            preloadProcessor.onSuccess(false)
        }
    }

    override fun showAd(activity: Activity): Single<AdOpportunity>? {
        if (ad == null) {
            throw IllegalStateException("Not possible to show disabled ad, didnt you forget to enable it?")
        }
        showProcessor = SingleSubject.create<AdOpportunity>()
        // The returned Single completes only through onContentDismiss or onVideoError, and adShown
        // runs for each subscriber that receives a SHOWN result.
        ad!!.showContent()
        return showProcessor
                .doOnSuccess {
                    if (it.adAction == AdAction.SHOWN) {
                        adShown()
                    }
                }
    }

    override fun onStart(activity: Activity) {
        Log.d(LOG_TAG, "onStart")
        super.onStart(activity)
        // Keeps the SDK bound to the activity that has just started, in the same way that init did
        // for the first activity.
        Tapjoy.onActivityStart(activity)
        Tapjoy.setActivity(activity)
    }

    override fun onStop(activity: Activity) {
        Log.d(LOG_TAG, "onStop")
        super.onStop(activity)
        Tapjoy.onActivityStop(activity)
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) {
        // Consent is handed to Tapjoy only once, when it is initialized.
    }

    override fun onVideoStart(p0: TJPlacement?) {
        Log.d(LOG_TAG, "onVideoStart")
    }

    /**
     * Neither this callback nor onContentShow emits anything; both set SHOWN, so the result waits
     * for dismissal.
     */
    override fun onVideoComplete(p0: TJPlacement?) {
        Log.d(LOG_TAG, "onVideoComplete")
        adOpportunity.adAction = AdAction.SHOWN
    }

    override fun onVideoError(p0: TJPlacement?, p1: String?) {
        Log.d(LOG_TAG, "onVideoError($p1)")
        adOpportunity.adAction = AdAction.ERROR
        adOpportunity.reason = p1.toString()
        showProcessor.onSuccess(adOpportunity.copy())
    }

    override fun onContentDismiss(p0: TJPlacement) {
        Log.d(LOG_TAG, "onContentDismiss(${p0.getName()})")
        // Emits whatever state the earlier callbacks left behind: for example, content shown and
        // then dismissed emits SHOWN, which triggers adShown.
        showProcessor.onSuccess(adOpportunity.copy())
    }

    override fun onClick(p0: TJPlacement) {
        adOpportunity.didClick = 1
        Log.d(LOG_TAG, "onClick(${p0.getName()})")
    }

    override fun onContentShow(p0: TJPlacement) {
        Log.d(LOG_TAG, "onContentShow(${p0.getName()})")
        adOpportunity.adAction = AdAction.SHOWN
    }

    /**
     * Reports the failure as false rather than as an error, so the load Single completes normally.
     */
    override fun onRequestFailure(p0: TJPlacement, p1: TJError) {
        Log.d(LOG_TAG, "onRequestFailure(${p0.getName()}, ${p1.code} : ${p1.message})")
        adOpportunity.hasAd = false
        preloadProcessor.onSuccess(false)
        passbackStartTime = System.currentTimeMillis()
    }

    override fun onPurchaseRequest(p0: TJPlacement, p1: TJActionRequest, p2: String) {
        Log.d(LOG_TAG, "onPurchaseRequest(${p0.getName()}, $p1, $p2)")
    }

    /**
     * A successful request does not complete the load by itself; onContentReady supplies the
     * result.
     */
    override fun onRequestSuccess(p0: TJPlacement) {
        Log.d(LOG_TAG, "onRequestSuccess(${p0.getName()})")
    }

    override fun onRewardRequest(p0: TJPlacement, p1: TJActionRequest?, p2: String?, p3: Int) {
        Log.d(LOG_TAG, "onRewardRequest(${p0.getName()})")
    }

    /**
     * Readiness comes from the placement itself: when ready, hasAd becomes true, the state becomes
     * READY and true is emitted; otherwise the state stays REQUEST and false is emitted.
     */
    override fun onContentReady(p0: TJPlacement) {
        Log.d(LOG_TAG, "onContentReady(${p0.getName()})")
        val contentReady = p0.isContentReady()
        adOpportunity.hasAd = contentReady
        adOpportunity.adAction = if (contentReady) AdAction.READY else AdAction.REQUEST
        preloadProcessor.onSuccess(contentReady)
    }
}
