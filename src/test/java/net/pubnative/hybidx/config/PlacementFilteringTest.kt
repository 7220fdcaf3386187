/*
 * Checks which placement entries ConfigDelegate keeps when it fetches its config from a Backend
 * started for each test, and how ReportingDelegate replays an ad that was left open. Every URL
 * comes from a string resource whose fixed local address is swapped for the backend's url. entries
 * builds a new ConfigDelegate for each call with the given audience and banned list, blocks on its
 * result and returns the entry names in order. The second test passes the banned list of a
 * restarted ReportingDelegate into entries, which ties reporting to filtering.
 */
package net.pubnative.hybidx.config

import android.content.Context
import backend.Backend
import de.zalvatra.ads.R
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.UserData
import net.pubnative.hybidx.Statistics
import net.pubnative.hybidx.awaitUntil
import net.pubnative.hybidx.dataproviders.AppDataProvider
import net.pubnative.hybidx.dataproviders.DeviceDataProvider
import net.pubnative.hybidx.dataproviders.EventDataProvider
import net.pubnative.hybidx.reportedEvents
import net.pubnative.hybidx.reporting.ReportingDelegate
import net.pubnative.hybidx.reporting.RtaObjectCompareData
import net.pubnative.hybidx.show.AdParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Which config entries of a placement become wrappers (ConfigDelegate against the backend stand-in). */
@RunWith(RobolectricTestRunner::class)
class PlacementFilteringTest {
    private lateinit var backend: Backend
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // A new backend for each test, stopped in tearDown, so reported events do not carry over
        // between tests.
        backend = Backend.start(0)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Swaps the resource's fixed local address for the running backend's url.
     */
    private fun setting(id: Int) = context.getString(id).replace("http://localhost:8089/", backend.url())

    /**
     * ConfigDelegate reads the banned list through the lambda, and the default empty list bans
     * nothing; blockingGet waits for the fetch, so the names are ready when this returns.
     */
    private fun entries(audience: String?, banned: List<RtaObjectCompareData> = emptyList()): List<String> =
        ConfigDelegate(false, setting(R.string.hybidx_config_url_template), UserData(audience = audience), { banned })
            .getRtaDtoList("rta-token", "filtered", context.packageName)
            .blockingGet()
            .map { it.name }

    @Test
    fun dropsDisabledUnsupportedMalformedAndOtherAudiencesEntries() {
        // "G1D1" also keeps "young men", "G2D2" keeps "women only", and with no audience only the
        // entry open to all is left.
        assertEquals(listOf("open to all", "young men"), entries("G1D1"))
        assertEquals(listOf("open to all", "women only"), entries("G2D2"))
        assertEquals(listOf("open to all"), entries(null))
        // The config log holds a reason for each dropped entry: a disabled object, an unsupported
        // object, an unknown provider, and one about 'rCPM'.
        val log = ConfigDelegate.getConfigLog()
        assertTrue(log, log.contains("object 'switched off' is not enabled"))
        assertTrue(log, log.contains("object 'not on android 15' is not supported"))
        assertTrue(log, log.contains("Provider 'adnetworkx' is not supported"))
        assertTrue(log, log.contains("'rCPM'"))
    }

    @Test
    fun anAdLeftOpenAtExitIsReportedAsRestartAndItsEntryBanned() {
        val url = setting(R.string.hybidx_reporting_url)
        val open = AdOpportunity("pubnative", "interstitial_1", "open to all", 3f, 3f)
        // An open with no matching finish stays pending for the next start.
        ReportingDelegate(context, url).onAdOpen(
            open, AdParams(), UserData(), DeviceDataProvider().getDeviceData(context),
            AppDataProvider().getAppData(context), EventDataProvider("rta-token").generate("filtered"), Statistics(0, 0)
        )

        // the next start of the app
        val restarted = ReportingDelegate(context, url)
        // A new delegate stands for the next launch of the app; onAppStart finds the pending open
        // and replays it.
        restarted.onAppStart()

        // The open ad's zone and provider become banned, and passing that list to entries removes
        // "open to all", the entry the ad came from, so nothing is left.
        assertEquals(listOf(RtaObjectCompareData("interstitial_1", "pubnative")), restarted.bannedProviders)
        assertEquals(emptyList<String>(), entries(null, restarted.bannedProviders))
        // The replay reaches the backend over the network, so the test polls until it arrives.
        awaitUntil { reportedEvents(backend, "Ad Opportunity").isNotEmpty() }
        val restart = reportedEvents(backend, "Ad Opportunity").single().getJSONObject("properties")
        assertEquals("app restart", restart.getString("RTA App Placement Action"))
        assertEquals("open to all", restart.getString("RTA Provider Placement Name"))

        // reported once: the pending ad is gone after the replay
        ReportingDelegate(context, url).onAppStart()
        Thread.sleep(200)
        assertEquals(1, reportedEvents(backend, "Ad Opportunity").size)
    }
}
