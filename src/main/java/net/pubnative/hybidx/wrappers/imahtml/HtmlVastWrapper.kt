/*
 * Runs an HTML5 ad player page in a WebView and learns its outcome through a JavaScript bridge.
 * enable creates the WebView and registers it, with the shared return stream, in the static
 * placements map under the placement key. disable destroys it and removes the entry. loadAd points
 * the WebView at the player URL and returns preloadProcessor, which the bridge's ready, passback
 * or error callbacks complete. showAd starts ActivityHtmlImaPlayer, which finds the WebView
 * through placements, and returns showProcessor; complete, passback or error complete it and emit
 * on returnFromAdObserver so the activity closes. The calls must come in the order enable, loadAd,
 * showAd.
 */
package net.pubnative.hybidx.wrappers.imahtml

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.preference.PreferenceManager
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import de.zalvatra.ads.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.subjects.SingleSubject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.AppData
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.DeviceData
import net.pubnative.adsbase.UserData

class HtmlVastWrapper(
    activity: Activity,
    val userData: UserData,
    val deviceData: DeviceData,
    val appData: AppData,
    override var adOpportunity: AdOpportunity,
    override var passbackWaitingTime: Int
) : BaseWrapper(activity) {

    companion object {
        const val EVENT_OBJECT = "vast_ima_html5"

        /**
         * Shared by all instances and keyed by placement, so two wrappers with the same placement
         * replace each other's entry; writes cast it to MutableMap.
         */
        var placements: Map<String, HtmlImaContainer> = HashMap()
    }

    override fun hasAdAvailable(): Boolean {
        return adOpportunity.hasAd
    }

    private var webView: WebView? = null

    /**
     * A PublishProcessor gives an emission only to current subscribers, so the player activity
     * must already be subscribed when a callback fires.
     */
    private val returnFromAdObserver = PublishProcessor.create<Boolean>()

    override fun disable() {
        super.disable()

        adOpportunity.didClick = 0
        adOpportunity.hasAd = false

        val container = placements[adOpportunity.placement]
        // After destroy the WebView must not be used again; removing the entry makes a later
        // showAd throw and a player launched later finish at once.
        container?.webView?.apply {
            (parent as? ViewGroup)?.removeAllViews()
            loadUrl("about:blank")
            destroy()
        }
        (placements as MutableMap<String, HtmlImaContainer>).remove(adOpportunity.placement)
    }

    override fun enable(activity: Activity) {
        super.enable(activity)

        adOpportunity.didClick = 0

        // The application context lets the WebView outlive the player activity that displays it.
        webView = WebView(activity.applicationContext)
        initWebView(webView!!)

        (placements as MutableMap<String, HtmlImaContainer>)[adOpportunity.placement] =
            HtmlImaContainer(webView!!, returnFromAdObserver)
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        // Availability is checked through the map rather than the field, so a wrapper that has
        // been disabled throws here.
        placements[adOpportunity.placement]?.webView
            ?: throw IllegalStateException("Not possible to show disabled ad, didnt you forget to enable it?")

        // A fresh subject for each show, because a SingleSubject completes only once.
        showProcessor = SingleSubject.create()
        // SHOWING is what makes passback and error complete showProcessor instead of
        // preloadProcessor.
        adOpportunity.adAction = AdAction.SHOWING

        ActivityHtmlImaPlayer.show(activity.applicationContext, adOpportunity.placement)

        return showProcessor
            .doOnSuccess {
                if (it.adAction == AdAction.SHOWN) {
                    adShown()
                }
            }
    }

    @Throws(UnsupportedEncodingException::class)
    override fun loadAd(activity: Activity): Single<Boolean> {
        adOpportunity.reason = ""
        preloadProcessor = SingleSubject.create()

        // The consent string is read again on each load, empty when the key is absent.
        userData.consentString =
            PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("IABTCF_TCString", "").toString()

        // A blank playerUrl falls back to the bundled resource link.
        val playerUrl =
            if (adOpportunity.playerUrl.isBlank())
                activity.getString(R.string.ima_html5_link)
            else adOpportunity.playerUrl

        // The request URL is percent-encoded so its own ? and & stay inside the single url
        // parameter; for example "a b&c" becomes "a+b%26c". Without a WebView from enable nothing
        // loads, and the returned Single never completes.
        webView?.loadUrl(
            playerUrl
                    + "?url=" + URLEncoder.encode(
                fillRequestMacros(
                    adOpportunity.placement,
                    deviceData,
                    appData,
                    userData
                ), "UTF-8"
            )
        )

        return preloadProcessor
    }

    private fun initWebView(webView: WebView) {
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.mediaPlaybackRequiresUserGesture = false

        // Remote WebView debugging is switched on only for debuggable builds.
        if ((webView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Allow third-party cookies in this WebView
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        // The page calls the jsListener methods through the PNJI object.
        webView.addJavascriptInterface(jsListener, "PNJI")
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, not on the main thread.
     */
    private val jsListener = object {

        @JavascriptInterface
        fun ready() {
            adOpportunity.adAction = AdAction.READY
            adOpportunity.hasAd = true
            preloadProcessor.onSuccess(true)
        }

        @JavascriptInterface
        fun impression() {

        }

        @JavascriptInterface
        fun passback() {
            // The same callback means two things: during a show it ends the show with an error;
            // otherwise it is a failed load, which records when the passback began and completes
            // the load with false.
            if (adOpportunity.adAction == AdAction.SHOWING) {
                adOpportunity.adAction = AdAction.ERROR
                // The return stream is signalled before completing, so the player activity closes
                // as the result is delivered.
                returnFromAdObserver.onNext(true)
                showProcessor.onSuccess(
                    adOpportunity.copy(
                        adAction = AdAction.ERROR
                    )
                )
            } else {
                passbackStartTime = System.currentTimeMillis()
                adOpportunity.hasAd = false
                preloadProcessor.onSuccess(false)
            }
        }

        @JavascriptInterface
        fun error(errorMsg: String?) {
            if (adOpportunity.adAction == AdAction.SHOWING) {
                // A null message is stored as an empty reason.
                adOpportunity.reason = errorMsg ?: ""
                adOpportunity.adAction = AdAction.ERROR
                returnFromAdObserver.onNext(true)
                showProcessor.onSuccess(
                    adOpportunity.copy(
                        adAction = AdAction.ERROR
                    )
                )
            } else {
                passbackStartTime = System.currentTimeMillis()
                adOpportunity.hasAd = false
                preloadProcessor.onSuccess(false)
            }
        }

        @JavascriptInterface
        fun complete() {
            // Completion does not check the state; clearing hasAd means a new load is needed
            // before the next show.
            adOpportunity.adAction = AdAction.SHOWN
            adOpportunity.hasAd = false
            returnFromAdObserver.onNext(true)
            showProcessor.onSuccess(
                adOpportunity.copy(
                    adAction = AdAction.SHOWN
                )
            )
        }

        @JavascriptInterface
        fun clicked() {
            // Stays 1 until enable or disable resets it to 0.
            adOpportunity.didClick = 1
        }
    }

    /**
     * Consent is instead read from shared preferences at each load.
     */
    override fun onConsentUpdated(activity: Activity, userData: UserData) {

    }

}
