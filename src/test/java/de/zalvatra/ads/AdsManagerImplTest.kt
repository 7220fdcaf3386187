package de.zalvatra.ads

import android.app.Activity
import android.app.Application
import backend.Backend
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.hybidx.debug.HyBidXDebugActivity
import net.pubnative.hybidx.awaitUntil
import net.pubnative.hybidx.createdAdsManager
import net.pubnative.hybidx.fillAllNetworks
import net.pubnative.hybidx.reportedEvents
import net.pubnative.hybidx.instance
import net.pubnative.hybidx.preload.PreloadDelegate
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's ad facade over the premium and backfill HyBidX instances, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerImplTest {
    private lateinit var backend: Backend
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        backend = Backend.start(0)
        // created is static, so it is reset before and after each test to keep one test's state
        // out of the next.
        AdsManager.created = false
        fillAllNetworks()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        AdsManager.created = false
        fillAllNetworks()
        backend.stop()
    }

    /**
     * The names of the ad opportunities that a placement's preload delegate holds, as a set, so a
     * repeated name counts once.
     */
    private fun preloaded(ads: AdsManagerImpl, name: String) =
        ads.instance(name).preloadDelegate.preloadedWrappers.map { it.adOpportunity.name }.toSet()

    @Test
    fun loadsBothPlacementsAndShowsTheBestPremiumAdThenReportsIt() {
        val ads = createdAdsManager(app, backend)
        ads.userData.audience = "G1D1"
        ads.load(activity, "premium", "backfill")

        // hasAd is checked only after three premium and two backfill preloads are in.
        awaitUntil { preloaded(ads, "premium").size == 3 && preloaded(ads, "backfill").size == 2 }
        assertTrue(ads.hasAd(UsageType.PREMIUM))

        val events = mutableListOf<AdEvent>()
        ads.showAd(activity).subscribe { events.add(it) }
        // One show is expected to emit exactly two events, an open event and then a finish event,
        // which the casts below rely on.
        awaitUntil { events.size == 2 }

        val open = events[0] as AdEvent.AdOpenEvent
        val finish = events[1] as AdEvent.AdFinishEvent
        assertEquals("verve interstitial", open.adOpportunity.name)
        assertEquals("premium", finish.telvitixPlacement)
        assertEquals(AdAction.SHOWN, finish.adOpportunity.adAction)

        // Reports reach the backend asynchronously, so the test waits for one before single(),
        // which throws on zero or several.
        awaitUntil { reportedEvents(backend, "Ad Opportunity").isNotEmpty() }
        val opportunity = reportedEvents(backend, "Ad Opportunity").single()
        assertEquals("rta-token", opportunity.getString("apiToken"))
        val properties = opportunity.getJSONObject("properties")
        assertEquals("verve interstitial", properties.getString("RTA Provider Placement Name"))
        assertEquals("ad shown successfully", properties.getString("RTA App Placement Action"))
        assertEquals("premium", properties.getString("RTA App Placement Name"))
        assertEquals(2, reportedEvents(backend, "App Open").size)
        // Five is the three premium plus two backfill preloads awaited above; >= tolerates further
        // requests that arrive later.
        awaitUntil { reportedEvents(backend, "Ad Request").size >= 5 }
        assertTrue(reportedEvents(backend, "Ad Request").all {
            it.getJSONObject("properties").getString("RTA Provider Response Action") == "ad ready"
        })
    }

    @Test
    fun debugScreenListsTheWrappersAndShowsTheTappedOne() {
        val ads = createdAdsManager(app, backend)
        ads.load(activity, "premium", "backfill")
        awaitUntil { preloaded(ads, "premium").size == 3 }

        var result: AdOpportunity? = null
        ads.showDebug(activity, UsageType.PREMIUM) { result = it }
        // The debug screen is built from the intent that showDebug started, taken from the host
        // activity's shadow.
        val controller = Robolectric.buildActivity(HyBidXDebugActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.rta_list)!!
        // Measure and layout by hand make the RecyclerView create its row views, which getChildAt
        // then reads; 4000 pixels of height leaves room for all four rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)

        // Four items in all, and the test looks among rows 1 to 3 for the one whose text names the
        // wanted wrapper; single fails unless exactly one matches.
        assertEquals(4, list.adapter!!.itemCount)
        val row = (1..3).map { list.getChildAt(it) as TextView }.single { it.text.contains("unity video") }
        row.performClick()
        awaitUntil { result != null }
        assertEquals("unity video", result!!.name)
        assertEquals(AdAction.SHOWN, result!!.adAction)

        // the show started a preload loop with the screen; closing the screen ends it
        controller.pause().stop().destroy()
        // preloadSubs is private, so reflection reads the CompositeDisposable; a size of 0 after
        // the destroy means the loop holds no subscription.
        val loop = PreloadDelegate::class.java.getDeclaredField("preloadSubs").apply { isAccessible = true }
            .get(ads.instance("premium").preloadDelegate) as CompositeDisposable
        assertEquals(0, loop.size())
    }
}
