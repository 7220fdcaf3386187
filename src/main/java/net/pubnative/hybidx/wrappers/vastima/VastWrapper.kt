/*
 * Loads and shows one VAST video ad for a single placement through the IMA SDK, and reports
 * results through two SingleSubjects. enable must run first. It builds a FrameLayout container, an
 * AdsLoader with listeners, and an ImaContent entry in a shared map keyed by placement. loadAd
 * fills the tag macros and requests ads; the loaded listener installs a fresh AdsManager, whose
 * LOADED event resolves the preload with true. showAd passes the placement to ActivityImaPlayer
 * and resolves when all ads complete or an error occurs, and disable tears everything down.
 */
package net.pubnative.hybidx.wrappers.vastima

import android.app.Activity
import android.net.Uri
import android.widget.FrameLayout

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject

import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.DeviceData
import net.pubnative.adsbase.UserData

@Deprecated(message = "Please use HtmlVastWrapper instead.")
class VastWrapper(
    activity: Activity,
    val userData: UserData,
    val deviceData: DeviceData,
    override var adOpportunity: AdOpportunity,
    override var passbackWaitingTime: Int
): BaseWrapper(activity) {

    /**
     * Null means the wrapper is disabled; showAd checks this before showing.
     */
    private var imaContent: ImaContent? = null
    private var adsLoader: AdsLoader? = null
    private var sdkFactory: ImaSdkFactory? = null
    /**
     * Set by the manager error listener so that a later ALL_ADS_COMPLETED does not report SHOWN
     * over an error already reported; it is cleared on completion and on every loadAd.
     */
    private var errorHappened = false

    /**
     * A loader-level failure produces no manager, so the preload resolves false and the passback
     * start time is recorded now.
     */
    private val adsLoaderErrorListener = AdErrorEvent.AdErrorListener { adErrorEvent ->
        adOpportunity.hasAd = false
        passbackStartTime = System.currentTimeMillis()
        preloadProcessor.onSuccess(false)
    }

    /**
     * Each load replaces the previous manager after destroying it. The new manager is initialised
     * only when rendering settings could be created, which needs sdkFactory from enable.
     */
    private val adsManagerLoadedListener: AdsLoader.AdsLoadedListener = AdsLoader.AdsLoadedListener { adsManagerLoadedEvent ->
        val adsRenderingSettings: AdsRenderingSettings? = sdkFactory?.createAdsRenderingSettings()
        adsRenderingSettings?.uiElements = setOf()

        adsRenderingSettings?.loadVideoTimeout = LOAD_VIDEO_TIMEOUT
        adsRenderingSettings?.setDisableUi(false)
        imaContent?.adsManager?.destroy()
        imaContent?.adsManager = adsManagerLoadedEvent.adsManager
        imaContent?.adsManager?.addAdErrorListener(adsErrorListener)
        imaContent?.adsManager?.addAdEventListener(adEventListener)
        if (adsRenderingSettings != null) {
            imaContent?.adsManager?.init(adsRenderingSettings)
        }
    }

    /**
     * Handles errors during load or playback: the preload resolves false and the show resolves
     * with a copy carrying ERROR and a reason such as "code: type". A SingleSubject ignores a
     * second onSuccess, so an error after LOADED leaves the preload result at true.
     */
    private val adsErrorListener = AdErrorEvent.AdErrorListener { adErrorEvent ->
        adOpportunity.adAction = AdAction.ERROR
        preloadProcessor.onSuccess(false)
        adOpportunity.hasAd = false
        adOpportunity.reason = adErrorEvent?.error?.errorCode.toString() + ": " + adErrorEvent?.error?.errorType
        showProcessor.onSuccess(adOpportunity.copy())
        errorHappened = true
    }

    private val adEventListener = AdEvent.AdEventListener { adEvent ->
        when (adEvent?.type) {
            // Only this event resolves the preload with true; the loaded listener alone does not.
            AdEvent.AdEventType.LOADED -> {
                adOpportunity.hasAd = true
                adOpportunity.adAction = AdAction.READY
                preloadProcessor.onSuccess(true)
            }
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                if (!errorHappened) {
                    adOpportunity.adAction = AdAction.SHOWN
                    adOpportunity.hasAd = false
                    showProcessor.onSuccess(adOpportunity.copy())
                }
                errorHappened = false
            }
            // Records the click on the shared opportunity without resolving either subject.
            AdEvent.AdEventType.CLICKED -> {
                adOpportunity.didClick = 1
            }
            else -> {}
        }
    }

    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    override fun enable(activity: Activity) {
        super.enable(activity)
        // The container is built from the application context and is not attached to any view
        // here.
        val frameLayout = FrameLayout(activity.applicationContext)
        adOpportunity.didClick = 0
        imaContent = ImaContent(null, frameLayout)

        sdkFactory = ImaSdkFactory.getInstance()
        val factory = sdkFactory!!
        val adDisplayContainer: AdDisplayContainer = factory.createAdDisplayContainer()
        adDisplayContainer.adContainer = frameLayout

        val imaSdkSettings: ImaSdkSettings = factory.createImaSdkSettings()
        adsLoader = factory.createAdsLoader(activity.applicationContext, imaSdkSettings, adDisplayContainer)
        adsLoader?.addAdErrorListener(adsLoaderErrorListener)
        adsLoader?.addAdsLoadedListener(adsManagerLoadedListener)
        // The map is keyed by placement, so a second wrapper with the same placement replaces this
        // entry.
        adContent[adOpportunity.placement] = imaContent!!
    }

    /**
     * Listeners are removed before the loader is dropped, and the map entry is removed so lookups
     * by placement find nothing.
     */
    override fun disable() {
        super.disable()
        adOpportunity.didClick = 0
        adOpportunity.hasAd = false
        adsLoader?.removeAdErrorListener(adsLoaderErrorListener)
        adsLoader?.removeAdsLoadedListener(adsManagerLoadedListener)
        adsLoader = null
        imaContent?.adsManager?.destroy()
        imaContent?.adsManager = null
        imaContent = null
        adContent.remove(adOpportunity.placement)
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        if (imaContent == null) {
            throw IllegalStateException("Not possible to show disabled ad, didnt you forget to enable it?")
        }
        // A new subject is created per show, and adShown runs only for SHOWN, not ERROR.
        showProcessor = SingleSubject.create()
        adOpportunity.adAction = AdAction.SHOWING
        ActivityImaPlayer.showAd(adOpportunity.placement, activity.applicationContext)
        return showProcessor.doOnSuccess { adOpportunity ->
            if (adOpportunity.adAction == AdAction.SHOWN) {
                adShown()
            }
        }
    }

    override fun loadAd(activity: Activity): Single<Boolean> {
        if (adsLoader == null || sdkFactory == null) {
            throw IllegalStateException("Not possible to load disabled ad, didnt you forget to enable it?")
        }
        // Every load resets the state and returns a fresh subject that the listeners resolve
        // later.
        preloadProcessor = SingleSubject.create()
        adOpportunity.didClick = 0
        adOpportunity.reason = ""
        adOpportunity.hasAd = false
        adOpportunity.adAction = AdAction.REQUEST
        errorHappened = false

        val adsRequest = sdkFactory!!.createAdsRequest()
        adsRequest.adTagUrl = fillParams(adOpportunity.placement)
        adsRequest.setAdWillAutoPlay(false)
        adsLoader!!.requestAds(adsRequest)
        return preloadProcessor
    }

    /**
     * For example, a tag "…?id=${IDFA}&cb=${CB}" with adId "abc" becomes "…?id=abc&cb=<current
     * millis>"; the user agent is URI-encoded and a null consent string becomes empty.
     */
    private fun fillParams(vastTag: String): String {
        return vastTag.replace("\${IDFA}", deviceData.adId)
            .replace("\${CB}", System.currentTimeMillis().toString())
            .replace("\${UA}", Uri.encode(System.getProperty("http.agent")))
            .replace("\${CONSENT_STRING}", userData.consentString ?: "")
    }

    /**
     * Consent is read only when fillParams runs during loadAd.
     */
    override fun onConsentUpdated(activity: Activity, userData: UserData) {
    }

    companion object {
        const val EVENT_OBJECT = "vast_ima"

        /**
         * In milliseconds, applied as the rendering settings' video load timeout.
         */
        private const val LOAD_VIDEO_TIMEOUT = 12000 // 12 seconds
        @Suppress("StaticFieldLeak")
        private val adContent: MutableMap<String, ImaContent> = HashMap()

        /**
         * Returns the live shared map rather than a copy; the lock covers only this getter call.
         */
        @Synchronized
        internal fun getAdContent() = adContent
    }
}
