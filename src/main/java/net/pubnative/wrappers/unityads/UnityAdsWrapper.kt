/*
 * Adapts Unity Ads to the BaseWrapper contract for a single placement, keeping its state in
 * adOpportunity. enable resets that state, initializes the shared SDK and subscribes this wrapper.
 * loadAd and showAd each create a fresh SingleSubject that the SDK callbacks later complete.
 * Callbacks for every placement arrive through UnitAdsSingleton, so each one is filtered with
 * ifCurrentPlacement. enable must run before loadAd or showAd, or their subjects are never
 * resolved.
 */
package net.pubnative.wrappers.unityads

import android.app.Activity
import android.util.Log
import com.unity3d.ads.UnityAds
import com.unity3d.ads.mediation.IUnityAdsExtendedListener
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData

class UnityAdsWrapper: BaseWrapper, IUnityAdsExtendedListener {

    private val LOG_TAG = "UnityAdsWrapper"

    val publisherId: String
    override var adOpportunity: AdOpportunity

    val userData: UserData

    override var passbackWaitingTime: Int


    constructor(activity: Activity, publisherId: String, userData: UserData, adOpportunity: AdOpportunity, passbackWaitingTime: Int) : super (activity) {
        this.publisherId = publisherId
        this.userData = userData
        this.adOpportunity = adOpportunity

        this.passbackWaitingTime = passbackWaitingTime

        // Set correct version
        adOpportunity.internalLibVersion = "unityads-1.4.0"

        adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"
    }

    override fun enable(activity: Activity) {
        Log.d(LOG_TAG, "enable")

        super.enable(activity)

        // Clears the results of any earlier session before this wrapper starts receiving callbacks
        // again.
        adOpportunity.didClick = 0
        adOpportunity.reason = ""
        adOpportunity.hasAd = false

        // After the first call in the process this is a no-op. The game ID is therefore the
        // publisherId of whichever wrapper was enabled first.
        UnitAdsSingleton.init(activity = activity, gameId = publisherId)
        UnitAdsSingleton.addListener(this)
    }

    override fun disable() {
        Log.d(LOG_TAG, "disable")
        super.disable()

        UnitAdsSingleton.removeListener(this)
    }

    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        Log.d(LOG_TAG, "loadAd")

        adOpportunity.adAction = AdAction.REQUEST
        // A new subject is created for each load. It is resolved by onUnityAdsReady, with the
        // isReady result, or by onUnityAdsError, with false.
        preloadProcessor = SingleSubject.create<Boolean>()

        UnityAds.load(adOpportunity.placement)

        return preloadProcessor
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) {

    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        Log.d(LOG_TAG, "showAd")

        showProcessor = SingleSubject.create<AdOpportunity>()

        UnityAds.show(activity, adOpportunity.placement)

        // adShown runs only for a SHOWN result, which comes from a completed or skipped ad. ERROR
        // results pass through without calling it.
        return showProcessor.doOnSuccess{
            if (it.adAction == AdAction.SHOWN) {
                adShown()
            }
        }
    }

    // UnityAds listener start
    override fun onUnityAdsStart(placement: String) {
        // Start only marks the ad as SHOWING. The show subject stays pending until
        // onUnityAdsFinish.
        ifCurrentPlacement(placement) {
            Log.d(LOG_TAG, "onUnityAdsStart $placement")

            adOpportunity.adAction = AdAction.SHOWING
        }
    }

    override fun onUnityAdsFinish(placement: String, state: UnityAds.FinishState) {
        ifCurrentPlacement(placement) {
            Log.d(LOG_TAG, "onUnityAdsFinish $placement ${state.name}")

            // Each handled state resolves showProcessor with success, errors included. For
            // example, ERROR emits adAction ERROR and leaves hasAd unchanged.
            when (state) {
                UnityAds.FinishState.COMPLETED -> onComplete()
                UnityAds.FinishState.ERROR -> onShowError(state)
                UnityAds.FinishState.SKIPPED -> onAdSkipped()
                else -> {}
            }
        }
    }

    private fun onAdSkipped() {
        adOpportunity.hasAd = false
        adOpportunity.adAction = AdAction.SHOWN
        showProcessor.onSuccess(adOpportunity.copy())
    }

    private fun onShowError(state: UnityAds.FinishState) {
        adOpportunity.adAction = AdAction.ERROR
        // The reason has the form "<ordinal>: <name>", built from the finish state.
        adOpportunity.reason = "${state.ordinal}: ${state.name}"
        showProcessor.onSuccess(adOpportunity.copy())
    }

    /**
     * Completion clears hasAd, as does a skipped ad.
     */
    private fun onComplete() {
        adOpportunity.hasAd = false
        adOpportunity.adAction = AdAction.SHOWN
        showProcessor.onSuccess(adOpportunity.copy())
    }

    override fun onUnityAdsError(error: UnityAds.UnityAdsError, placement: String) {
        ifCurrentPlacement(placement) {
            Log.d(LOG_TAG, "onUnityAdsFinish $placement ${error.name}")

            adOpportunity.adAction = AdAction.ERROR
            adOpportunity.hasAd = false

            // A load error resolves the pending load as false instead of signalling an error. It
            // also records passbackStartTime.
            preloadProcessor.onSuccess(false)

            passbackStartTime = System.currentTimeMillis()
        }
    }

    override fun onUnityAdsReady(placement: String) {
        ifCurrentPlacement(placement) {
            Log.d(LOG_TAG, "onUnityAdsReady $placement")

            // Readiness is checked again with isReady for this wrapper's placement. If that
            // returns false, adAction stays REQUEST and the load resolves as false.
            val hasAd = UnityAds.isReady(adOpportunity.placement)
            adOpportunity.hasAd = hasAd
            adOpportunity.adAction = if (hasAd) AdAction.READY else AdAction.REQUEST

            preloadProcessor.onSuccess(hasAd)
        }
    }

    override fun onUnityAdsPlacementStateChanged(placement: String, oldState: UnityAds.PlacementState, newState: UnityAds.PlacementState) {
        ifCurrentPlacement(placement) {
            Log.d(LOG_TAG, "onUnityAdsPlacementStateChanged $placement, oldState: ${oldState.name}, newState: ${newState.name}")
        }
    }

    override fun onUnityAdsClick(placement: String) {
        ifCurrentPlacement(placement) {
            Log.d(LOG_TAG, "onUnityAdsClick $placement")
            // Set to 1 here and reset to 0 only in enable. The finish callbacks leave it as it is.
            adOpportunity.didClick = 1
        }
    }

    /**
     * adOpportunity.placement is read on every call. Changing the placement therefore changes
     * which callbacks this wrapper handles from then on.
     */
    private fun ifCurrentPlacement(placement: String, action: () -> Unit) {
        if (placement == adOpportunity.placement) {
            action()
        }
    }
}
