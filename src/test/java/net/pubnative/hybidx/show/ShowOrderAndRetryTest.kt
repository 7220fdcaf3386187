/*
 * Drives HyBidX and AdsManagerImpl against a Backend started for each test, with useBackend and
 * createdAdsManager moving their config and reporting URLs to it. setUp clears AdsManager.created
 * and fills every network. tearDown does the same and also resets RxJavaPlugins, because one test
 * replaces the computation scheduler with a TestScheduler. The first test checks the order of five
 * shows. The others subscribe to showAdWithRetryOnErrorAndPassback, collect the AdEvents it emits
 * until it completes, and then read their actions and retry flags.
 */
package net.pubnative.hybidx.show

import android.app.Activity
import android.app.Application
import backend.Backend
import de.zalvatra.ads.AdEvent
import de.zalvatra.ads.AdsManager
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.hybidx.AdCallback
import net.pubnative.hybidx.HyBidX
import net.pubnative.hybidx.HyBidXImpl
import net.pubnative.hybidx.awaitUntil
import net.pubnative.hybidx.createdAdsManager
import net.pubnative.hybidx.instance
import net.pubnative.hybidx.fillAllNetworks
import net.pubnative.hybidx.useBackend
import net.pubnative.lite.sdk.HyBid
import com.fyber.FairBid
import com.fyber.fairbid.ads.Interstitial
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ads.UnityAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** Which preloaded ad a show picks, and how AdsManagerImpl retries passbacks and errors. */
@RunWith(RobolectricTestRunner::class)
class ShowOrderAndRetryTest {
    private lateinit var backend: Backend
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        backend = Backend.start(0)
        // Cleared before and after each test, so no test sees a flag left set by another.
        AdsManager.created = false
        fillAllNetworks()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        AdsManager.created = false
        fillAllNetworks()
        backend.stop()
    }

    /**
     * How many wrappers the instance's preload delegate holds as loaded.
     */
    private fun preloaded(hybidx: HyBidX) = (hybidx as HyBidXImpl).preloadDelegate.preloadedWrappers.size

    @Test
    fun unshownMaximizedFirstThenNeverTheSameEntryTwiceInARowAndCappedEntriesDropOut() {
        val hybidx = HyBidX.create(app, "rta-token")
        hybidx.useBackend(app, backend)
        val opened = mutableListOf<String>()
        val results = mutableListOf<AdOpportunity>()
        hybidx.addAdCallback(object : AdCallback {
            override fun onAdAvailable(isAdAvailable: Boolean) {}
            override fun onAdFailedToLoad(e: Throwable) {}
            // Opens record names for the order check; a finish, an error or a cancel each add one
            // result, so results.size counts the shows that have ended.
            override fun onAdOpened(adOpportunity: AdOpportunity) { opened.add(adOpportunity.name) }
            override fun onAdFinished(adOpportunity: AdOpportunity) { results.add(adOpportunity) }
            override fun onAdError(adOpportunity: AdOpportunity?, e: Throwable) { results.add(adOpportunity!!) }
            override fun onAdCancelled(adOpportunity: AdOpportunity) { results.add(adOpportunity) }
        })
        hybidx.load(activity, "ranked")
        // The "ranked" config is expected to preload five entries.
        awaitUntil { preloaded(hybidx) == 5 }

        // the ironsource entry has a daily cap of 1, so after its show four stay loadable
        for ((show, loadedAfter) in listOf(5, 5, 4, 4, 4).withIndex()) {
            hybidx.showAd(activity)
            awaitUntil { results.size == show + 1 }
            awaitUntil { preloaded(hybidx) == loadedAfter }
        }

        // Maximized first; then the highest rCPM; next "ironsource capped", because "top" may not
        // run twice in a row; then "top" again; then "inmobi mid" for the same reason.
        assertEquals(listOf("unity maximized", "verve top", "ironsource capped", "verve top", "inmobi mid"), opened)
        assertEquals(List(5) { AdAction.SHOWN }, results.map { it.adAction })
        assertEquals(5, hybidx.dailyStatistics.shownCount)
    }

    @Test
    fun aPassbackIsReportedAfterFiveSecondsWithOneMoreTry() {
        val clock = TestScheduler()
        // Delays on the computation scheduler now pass only through advanceTimeBy;
        // RxJavaPlugins.reset in tearDown restores the default scheduler.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        HyBid.fill = false; IronSource.fill = false; UnityAds.fill = false; FairBid.fill = false; InMobiSdk.fill = false
        val ads = createdAdsManager(app, backend)
        ads.load(activity, "premium", "backfill")

        val events = mutableListOf<AdEvent>()
        var completed = false
        ads.showAdWithRetryOnErrorAndPassback(activity).subscribe({ events.add(it) }, { throw it }, { completed = true })
        // At 4.9 s nothing has been emitted; 100 ms later two passback errors arrive, one for the
        // first try and one for the retry, and the stream completes.
        clock.advanceTimeBy(4900, TimeUnit.MILLISECONDS)
        // A condition that always holds just runs the main looper once, so callbacks posted to it
        // are delivered before the check.
        awaitUntil { true }
        assertEquals(emptyList<AdEvent>(), events)

        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS)
        awaitUntil { completed }
        assertEquals(listOf(AdAction.GENERAL_PASSBACK, AdAction.GENERAL_PASSBACK),
            events.map { (it as AdEvent.AdErrorEvent).adOpportunity?.adAction })
    }

    @Test
    fun aFailedShowIsFlaggedRetryableAndTriedOnceMoreAsRetry() {
        val ads = createdAdsManager(app, backend)
        ads.load(activity, "single", "backfill")
        val premium = ads.instance("premium")
        awaitUntil { preloaded(premium) == 1 }
        // the network loses its ad before the show
        InMobiSdk.fill = false
        premium.preloadDelegate.preloadedWrappers.single().loadAd(activity)
        awaitUntil { true }

        val events = mutableListOf<AdEvent>()
        var completed = false
        ads.showAdWithRetryOnErrorAndPassback(activity).subscribe({ events.add(it) }, { throw it }, { completed = true })
        awaitUntil { completed }

        // Each try emits an open and then an error; the first error asks for a retry, and the
        // retry's error asks for none, so the stream ends after two tries.
        assertEquals(listOf("open", "error", "open", "error"), events.map { if (it is AdEvent.AdOpenEvent) "open" else "error" })
        val first = events[1] as AdEvent.AdErrorEvent
        val retry = events[3] as AdEvent.AdErrorEvent
        assertEquals(AdAction.ERROR, first.adOpportunity?.adAction)
        assertEquals(listOf(false, true), listOf(first.isRetry, first.retryNext))
        assertEquals(listOf(true, false), listOf(retry.isRetry, retry.retryNext))
    }

    @Test
    fun aFairBidAdUsedUpBeforeTheShowEndsTheShowWithARetryableError() {
        val ads = createdAdsManager(app, backend)
        ads.load(activity, "backfill", null)
        val premium = ads.instance("premium")
        awaitUntil { preloaded(premium) == 2 }
        // the network's ad is used up outside the wrapper
        Interstitial.show("1001", activity)
        awaitUntil { true }

        val events = mutableListOf<AdEvent>()
        var completed = false
        ads.showAdWithRetryOnErrorAndPassback(activity).subscribe({ events.add(it) }, { throw it }, { completed = true })
        awaitUntil { completed }

        // The first error names the fairbid entry, carries ERROR and asks for a retry.
        val first = events[1] as AdEvent.AdErrorEvent
        assertEquals(listOf("fairbid interstitial", AdAction.ERROR, true), listOf(first.adOpportunity?.name, first.adOpportunity?.adAction, first.retryNext))
    }
}
