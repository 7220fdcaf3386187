package com.telvitix.akwizz.retention_calendar

import android.webkit.WebView
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.onboard
import com.telvitix.akwizz.userscreen.dialog
import com.telvitix.akwizz.userscreen.openFromMenu
import de.zalvatra.ads.UsageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CompletableFuture

/** The retention calendar, from the profile menu. */
@RunWith(RobolectricTestRunner::class)
class RetentionCalendarTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    private val device = Device()

    @Test
    fun theDailyBonusPageOfTheDevicePlaysItsRewardedAd() {
        val home = device.onboard()
        device.openFromMenu(home, R.id.btn_retention_calendar)
        val calendar = device.dialog("retention")
        val webview = calendar.requireView().findViewById<WebView>(R.id.webview)
        assertEquals("http://localhost:8089/pages/retention?udid=${RestAPI.udid}", shadowOf(webview).lastLoadedUrl)

        // the page asks for its rewarded ad (its script's call, made here as WebView would) once the
        // ad layer holds one; the ad is shown and the page told it has ended
        val ads = KwzApp.app.container.adsManager
        for (wait in 1..25) if (!ads.hasAd(UsageType.BACKFILL)) device.settle(200)
        val shown = ads.ctrInfo.shownCount
        val bridge = shadowOf(webview).getJavascriptInterface("TelviTixJI")
        bridge.javaClass.getMethod("nativeChallenge", String::class.java).invoke(bridge, """{"type":"native"}""")
        device.settle()

        assertTrue(ads.ctrInfo.shownCount > shown)
        // the page has the screen's height, not a strip under the close button
        assertTrue(calendar.requireView().height > home.window.decorView.height / 2)
        assertEquals("window.eventComplete();", shadowOf(webview).lastEvaluatedJavascript)
        // the HyBid ad's own events reach Mixpanel (remote config enables them by default)
        assertNotNull(env.mixpanelEvent("hybid_impression") { it.getString("hybid_zone_id") == "interstitial_1" })
    }

    @Test
    fun aChallengeTypeTheCalendarDoesNotSupportEndsAtOnce() {
        val home = device.onboard()
        device.openFromMenu(home, R.id.btn_retention_calendar)
        val webview = device.dialog("retention").requireView().findViewById<WebView>(R.id.webview)

        // WebView calls the bridge on its own thread
        val bridge = shadowOf(webview).getJavascriptInterface("TelviTixJI")
        CompletableFuture.runAsync {
            bridge.javaClass.getMethod("nativeChallenge", String::class.java).invoke(bridge, """{"type":"quiz"}""")
        }.get()
        device.settle(300)

        assertEquals("This challenge 'type' is not supported in calendar", ShadowToast.getTextOfLatestToast())
        assertEquals("window.eventComplete();", shadowOf(webview).lastEvaluatedJavascript)
    }
}
