/*
 * Adapts an AdColony interstitial zone, chosen by the opportunity's placement, to the Rx-based
 * BaseWrapper contract. loadAd returns a fresh SingleSubject and requests an ad. The listener
 * later resolves that subject with true on fill or false on no-fill, and records progress on the
 * shared AdOpportunity. showAd creates a fresh show subject that the listener resolves when the ad
 * closes, or that is resolved at once with an error copy if the ad had expired. Enabling registers
 * the placement in a companion-wide list, and AdColony is configured with all registered
 * placements after a 5 second debounce.
 */
package net.pubnative.wrappers.adcolony

import android.app.Activity
import android.os.Handler
import android.util.Log

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject

import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData

class AdColonyWrapper(
        activity: Activity,
        var publisherId: String,
        var userData: UserData,
        override var adOpportunity: AdOpportunity,
        override var passbackWaitingTime: Int
) : BaseWrapper(activity) {

    internal val LOG_TAG = AdColonyWrapper::class.java.simpleName
    /**
     * Set only by onRequestFilled and cleared in onClosed; showAd throws while it is null.
     */
    var interstitialAd: AdColonyInterstitial? = null
    /**
     * Raised by onExpiring for this placement, reset on every enable and read by assertNotExpired.
     */
    private var expired: Boolean = false

    init {
        adOpportunity.internalLibVersion = "adcolony-1.4.1"
        adOpportunity.adsbaseVersion = "adsbase-1.2.13-develop.297"
    }

    /**
     * Callbacks that change state go through ifCurrentPlacement, so an event whose zone ID differs
     * from adOpportunity.placement is ignored.
     */
    private val adListener = object : AdColonyInterstitialListener() {

        override fun onRequestFilled(ad: AdColonyInterstitial) = ifCurrentPlacement(ad.zoneID) {
            Log.d(LOG_TAG, "onRequestFilled(${ad.zoneID})")
            interstitialAd = ad
            adOpportunity.hasAd = true
            adOpportunity.adAction = AdAction.READY
            // Completes the Single returned by loadAd; a SingleSubject keeps only its first
            // result, so any later onSuccess on the same subject has no effect.
            preloadProcessor.onSuccess(true)
        }

        override fun onOpened(ad: AdColonyInterstitial) {
            super.onOpened(ad)

            ifCurrentPlacement(ad.zoneID) {
                Log.d(LOG_TAG, "onOpened(${ad.zoneID})")
                adOpportunity.adAction = AdAction.SHOWING
            }
        }

        override fun onRequestNotFilled(zone: AdColonyZone) {
            super.onRequestNotFilled(zone)

            ifCurrentPlacement(zone.zoneID) {
                Log.d(LOG_TAG, "onRequestNotFilled(${zone.zoneID})")
                adOpportunity.hasAd = false
                preloadProcessor.onSuccess(false)
                // Stamps the no-fill time into passbackStartTime, inherited from BaseWrapper.
                passbackStartTime = System.currentTimeMillis()
            }
        }

        override fun onExpiring(ad: AdColonyInterstitial) {
            super.onExpiring(ad)

            ifCurrentPlacement(ad.zoneID) {
                expired = true
                Log.d(LOG_TAG, "onExpiring(${ad.zoneID})")
            }
        }

        override fun onLeftApplication(ad: AdColonyInterstitial) {
            super.onLeftApplication(ad)
            Log.d(LOG_TAG, "onLeftApplication(${ad.zoneID})")
        }

        override fun onIAPEvent(ad: AdColonyInterstitial, product_id: String?, engagement_type: Int) {
            super.onIAPEvent(ad, product_id, engagement_type)
            Log.d(LOG_TAG, "onIAPEvent((${ad.zoneID}), $product_id, $engagement_type)")
        }

        override fun onClosed(ad: AdColonyInterstitial) {
            super.onClosed(ad)

            ifCurrentPlacement(ad.zoneID) {
                Log.d(LOG_TAG, "onClosed(${ad.zoneID})")
                adOpportunity.adAction = AdAction.SHOWN
                adOpportunity.hasAd = false
                interstitialAd = null
                // Emits a copy, so later writes to the shared adOpportunity, such as the next
                // enable clearing didClick, do not alter the value already delivered.
                showProcessor.onSuccess(adOpportunity.copy())
            }
        }

        override fun onClicked(ad: AdColonyInterstitial) {
            super.onClicked(ad)

            ifCurrentPlacement(ad.zoneID) {
                Log.d(LOG_TAG, "onClicked(${ad.zoneID})")
                adOpportunity.didClick = 1
            }
        }

        // Runs action only on an exact, case-sensitive string match between zone ID and placement.
        private fun ifCurrentPlacement(placement: String, action: () -> Unit) = placement.let {
            if (placement == adOpportunity.placement) {
                action()
            }
        }
    }

    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    override fun enable(activity: Activity) {
        super.enable(activity)
        Log.d(LOG_TAG, "enable adcolony placement: " + adOpportunity.placement)
        // Clears the click flag and reason so results from a previous show do not carry into the
        // next one.
        adOpportunity.didClick = 0
        adOpportunity.reason = ""
        expired = false
        // Only the first enable of a given placement schedules configuration; later enables of it
        // change nothing there.
        configureWithPlacement(activity, publisherId, adOpportunity.placement, userData)
    }

    override fun disable() {
        super.disable()
        Log.d(LOG_TAG, "disable adcolony placement: " + adOpportunity.placement)
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) {
        // Consent changes are not forwarded to AdColony.
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        Log.d(LOG_TAG, "load adcolony placement: " + adOpportunity.placement)
        adOpportunity.adAction = AdAction.REQUEST
        // A new subject per load, so each returned Single waits for this request's callback
        // instead of replaying an earlier result.
        preloadProcessor = SingleSubject.create()
        AdColony.requestInterstitial(adOpportunity.placement, adListener)
        return preloadProcessor
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        // Throws if no fill has arrived yet or if the last ad has already closed.
        val interstitialAd = this.interstitialAd ?:
        throw IllegalStateException("Not possible to show ad, didnt you forget to load it?")

        showProcessor = SingleSubject.create<AdOpportunity>()
        // When expired, the subject is resolved here with an ERROR copy whose reason is "expired",
        // and the subject then drops the later onClosed result.
        assertNotExpired()
        interstitialAd.show()
        // adShown runs only when the emitted action is SHOWN, so the expired-error result skips
        // it.
        return showProcessor.doOnSuccess {
            if (it.adAction == AdAction.SHOWN) {
                adShown()
            }
        }
    }

    private fun assertNotExpired() {
        if (expired) {
            showProcessor.onSuccess(adOpportunity
                    .copy(adAction = AdAction.ERROR, reason = "expired"))
        }
    }

    companion object {
        /**
         * Shared by all wrapper instances; holds every placement enabled in the process, with
         * nothing ever removed.
         */
        private val placements = ArrayList<String>()
        /**
         * A no-argument Handler binds to the Looper of the thread that first initialises the
         * companion, so the delayed configure runs on that thread.
         */
        private val handler = Handler()

        private fun configureWithPlacement(activity: Activity, publisherId: String, placement: String, userData: UserData) {
            // Duplicates are skipped. For example, enabling A, then B, then A again schedules two
            // configures, and only the second, covering A and B, survives.
            if (!placements.contains(placement)) {
                placements.add(placement)
                scheduleDelayedConfigure(activity, publisherId, placements, userData)
            }
        }

        // Replaces any pending configuration so all known placements are configured in one delayed call.
        private fun scheduleDelayedConfigure(activity: Activity, publisherId: String, placements: ArrayList<String>, userData: UserData) = createOptions(userData)
                .also {

                    // The array is built now, so a placement added later reaches AdColony only
                    // through its own rescheduled call.
                    val placementArray = createArrayOfPlacements(placements)
                    // Cancels any pending configure. With the 5000 ms delay, placements enabled
                    // within 5 s of each other end up in a single AdColony.configure call.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({
                        AdColony.configure(
                                activity,
                                it,
                                publisherId,
                                *placementArray)
                    }, 5000)

                }

        private fun createOptions(userData: UserData): AdColonyAppOptions {

            val options = AdColonyAppOptions().run {
                // Falls back to consent string "1" and GDPR-required true when userData leaves
                // these null.
                setGDPRConsentString(userData.consentString ?: "1")
                setGDPRRequired(userData.subjectToGdpr ?: true)
                // setUserID is called only when a user ID exists; otherwise the elvis falls back
                // to this, so run always yields the options object.
                userData.userId?.let {
                    setUserID(it)
                } ?: this
            }

            return options
        }

        /**
         * Fills a pre-sized array through toArray, keeping the list's insertion order.
         */
        private fun createArrayOfPlacements(placements: ArrayList<String>) = Array(placements.size) { "" }.also {
            placements.toArray(it)
        }
    }

}
