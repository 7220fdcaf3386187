/*
 * Checks that tracking a shown ad opportunity ends up both as a Firebase Analytics ad impression
 * and as an event on the New Relic API. Remote config and the ads manager are set up first. The
 * test then alternates short sleeps with draining the main looper, so background results can be
 * delivered before the assertions.
 */
package com.telvitix.akwizz.config

import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.data.api.RestAPI
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.UserData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpecialEventsServiceTest {
    @get:Rule
    val env = BackendRule(synchronous = false)

    @Test
    fun aShownAdOpportunityGoesToAnalyticsAndNewRelic() {
        // as the onboarding does before any ad is shown
        RemoteConfig.init()
        // Runs main-thread work queued by the init before rtaApiToken is read on the next line.
        shadowOf(Looper.getMainLooper()).idle()
        KwzApp.app.container.adsManager.create(KwzApp.app, RemoteConfig.rtaApiToken, false)
        val shown = AdOpportunity("pubnative", "interstitial_1", "premium", 2.5f, 12f, adAction = AdAction.SHOWN)

        SpecialEventsService.trackAdOpportunity(shown, "premium", userData = UserData())
        // This waits up to about one second in 50 ms steps. It drains the main looper each time,
        // so results posted back from other threads are delivered.
        repeat(20) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val impression = FirebaseAnalytics.getInstance(KwzApp.app).loggedEvents.last { it.first == FirebaseAnalytics.Event.AD_IMPRESSION }
        assertEquals("interstitial_1", impression.second.getString("ad_unit_name"))
        // 0.0025 equals the 2.5 given to the opportunity above divided by 1000; the 1e-9 tolerance
        // allows for floating-point rounding.
        assertEquals(0.0025, impression.second.getDouble("value"), 1e-9)
        // the New Relic stand-in answers with the number of events it now holds: the ad opportunity, then this one
        val held = RestAPI.newRelicApi.sendEvent(mapOf("eventType" to "check")).blockingGet().body() as Map<*, *>
        assertEquals(2, (held["events"] as Number).toInt())
    }
}
