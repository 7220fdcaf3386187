/*
 * Adapts an AATKit fullscreen placement to BaseWrapper's Rx-based load and show contract, in the
 * same way as the rewarded wrapper in this package. Its companion owns the one AatkitDelegate that
 * AATKit receives from whichever wrapper is built first. The call order is construct, enable, then
 * loadAd or showAd. Placement callbacks update adOpportunity and complete the subjects those calls
 * return.
 */
package net.pubnative.wrappers.addapptr

import android.app.Activity
import android.util.Log
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.FullscreenPlacement
import com.taltator.addapptr.FullscreenPlacementListener
import com.taltator.addapptr.Placement
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData

class AddapptrWrapper(var activity: Activity, override var adOpportunity: AdOpportunity, override var passbackWaitingTime: Int, var cmpToken: String)
    : BaseWrapper(activity), FullscreenPlacementListener{

    private var fullscreenPlacement: FullscreenPlacement? = null
    private val LOG_TAG = "AddapptrWrapper"

    companion object {
        const val EVENT_OBJECT = "addapptr"
        /**
         * One delegate instance for the whole process; AddapptrRvWrapper registers this same
         * object when it initializes AATKit first.
         */
        val delegate = AatkitDelegate()
    }

    override fun onResume(activity: Activity) {
        // Skipped until AATKit has been started by either wrapper.
        if (AatkitDelegate.initiated) {
            AATKit.onActivityResume(activity)
        }
        fullscreenPlacement?.startAutoReload()
    }

    override fun onPause(activity: Activity) {
        if (AatkitDelegate.initiated) {
            AATKit.onActivityPause(activity)
        }
        fullscreenPlacement?.stopAutoReload()
    }

    /**
     * The isInitialized guard keeps a second wrapper from re-initializing. setNetworksEnabled runs
     * after init, and the constructing activity is reported resumed straight away rather than at
     * its next onResume.
     */
    init {
        adOpportunity.internalLibVersion = "addapptr-1.4.5"
        adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"
        if (!AATKit.isInitialized()) {
            val application = activity.application
            val aatKitConfig = AATKitConfiguration(application)

            aatKitConfig.delegate = delegate
            AatkitDelegate.initiated = true
            AATKit.init(aatKitConfig)

            // AddApptr configuration
            delegate.setNetworksEnabled()
            AATKit.onActivityResume(activity)
        }
    }

    /**
     * Each call creates a placement for adOpportunity.placement and fresh subjects, because a
     * SingleSubject delivers only its first success.
     */
    override fun enable(activity: Activity) {
        super.enable(activity)
        fullscreenPlacement = AATKit.createFullscreenPlacement(this.adOpportunity.placement)
        fullscreenPlacement?.listener = this
        preloadProcessor = SingleSubject.create<Boolean>()
        showProcessor = SingleSubject.create<AdOpportunity>()
        adOpportunity.didClick = -1
    }

    /**
     * Auto-reload stops before the placement is dropped, and with hasAd false, hasAdAvailable
     * stays false until the next load.
     */
    override fun disable() {
        super.disable()
        fullscreenPlacement?.stopAutoReload()
        fullscreenPlacement = null
        adOpportunity.hasAd = false
    }

    /**
     * If the emitted value's adAction is SHOWN, adShown runs for each subscriber as it receives
     * the value.
     */
    override fun showAd(activity: Activity): Single<AdOpportunity> {
        if (fullscreenPlacement == null) {
            Log.d(LOG_TAG, "Not possible to load disabled ad, didn't you forget to enable it?")
        }
        fullscreenPlacement?.show()

        return showProcessor.doOnSuccess {
            if (it.adAction == AdAction.SHOWN) {
                adShown()
            }
        }
    }

    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    /**
     * Reports the placement's current hasAd immediately. For example, hasAd true sets adAction
     * REQUEST, emits true and leaves passbackStartTime unchanged, while false stamps it in the
     * body and again in doOnSuccess for each subscriber.
     */
    override fun loadAd(activity: Activity): Single<Boolean> {
        if (fullscreenPlacement == null) {
            Log.d(LOG_TAG, "Not possible to load disabled ad, didn't you forget to enable it?")
        } else {
            adOpportunity.didClick = 0
            adOpportunity.adAction = AdAction.REQUEST
            adOpportunity.reason = ""
            adOpportunity.hasAd = fullscreenPlacement?.hasAd() ?: false
            if (!adOpportunity.hasAd) {
                passbackStartTime = System.currentTimeMillis()
            }
            preloadProcessor.onSuccess(adOpportunity.hasAd)
        }
        return preloadProcessor.doOnSuccess {
            if (!it) {
                passbackStartTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * This onSuccess is ignored when loadAd has already emitted into the current subject.
     */
    override fun onHaveAd(placement: Placement) {
        adOpportunity.adAction = AdAction.READY
        adOpportunity.hasAd = true
        preloadProcessor.onSuccess(true)
    }

    /**
     * Marks REQUEST again without emitting into preloadProcessor.
     */
    override fun onNoAd(placement: Placement) {
        adOpportunity.hasAd = false
        adOpportunity.adAction = AdAction.REQUEST
    }

    override fun onPauseForAd(placement: Placement) {
        adOpportunity.adAction = AdAction.SHOWING
    }

    /**
     * hasAd is cleared before the SHOWN copy is emitted, so a subscriber that checks
     * hasAdAvailable sees no ad.
     */
    override fun onResumeAfterAd(placement: Placement) {
        adOpportunity.hasAd = false
        adOpportunity.adAction = AdAction.SHOWN
        showProcessor.onSuccess(adOpportunity.copy())
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) {

    }
}
