/*
 * Runs PreloadDelegate over wrappers built by hand on a Robolectric activity and checks which of
 * them it loads. The delegate reads the shown set through a lambda, keeps its reset values in the
 * activity's shared preferences, and reports each finished load into requests as a name and a
 * success flag. fillAllNetworks runs before and after each test, so a network switched off in one
 * test is filled again for the next. preloaded gives the names of the wrappers the delegate holds
 * as loaded.
 */
package net.pubnative.hybidx.preload

import android.app.Activity
import android.content.Context
import com.fyber.FairBid
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ads.UnityAds
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.HyBidXWrapper
import net.pubnative.adsbase.UserData
import net.pubnative.hybidx.awaitUntil
import net.pubnative.hybidx.fillAllNetworks
import net.pubnative.hybidx.store.SharedPreferencesResetValuesStrategy
import net.pubnative.wrappers.fairbid.FairbidWrapper
import net.pubnative.wrappers.ironsource.IronsourceWrapper
import net.pubnative.wrappers.pubnative.PubnativeWrapper
import net.pubnative.wrappers.unityads.UnityAdsWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Which wrappers a preload round loads, with the stand-in networks. */
@RunWith(RobolectricTestRunner::class)
class PreloadDelegateTest {
    private lateinit var activity: Activity
    /**
     * Unique values of wrappers that count as shown; the delegate reads the set through the
     * lambda, so a test can add to it after setup.
     */
    private val shown = mutableSetOf<String>()
    /**
     * One pair for each finished load: the entry's name and whether it loaded.
     */
    private val requests = mutableListOf<Pair<String, Boolean>>()
    private lateinit var delegate: PreloadDelegate

    @Before
    fun setUp() {
        fillAllNetworks()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prefs = activity.getSharedPreferences("net.pubnative.hybidx", Context.MODE_PRIVATE)
        delegate = PreloadDelegate({ shown }, SharedPreferencesResetValuesStrategy(prefs), { adOp, loaded -> requests.add(adOp.name to loaded) })
    }

    @After
    fun tearDown() {
        fillAllNetworks()
    }

    /**
     * Both rCPM values are the same; cap 0 marks an entry the test expects to be skipped.
     */
    private fun verve(name: String, rcpm: Float, cap: Int = -1, maximized: Boolean = false): HyBidXWrapper =
        PubnativeWrapper(activity, "hybid-app-token", UserData(),
            AdOpportunity("pubnative", "zone_$name", name, rcpm, rcpm, cap = cap, isMaximized = maximized), 30)

    private fun unity(name: String, rcpm: Float): HyBidXWrapper =
        UnityAdsWrapper(activity, "3456789", UserData(), AdOpportunity("unity", "video_$name", name, rcpm, rcpm), 30)

    private fun preloaded() = delegate.preloadedWrappers.map { it.adOpportunity.name }.toSet()

    @Test
    fun unshownMaximizedFirstThenHighestRcpmUpToTheCountSkippingCappedOnes() {
        val wrappers = listOf(verve("low", 1f), verve("top", 9f), verve("mid", 5f), verve("max", 2f, maximized = true), verve("capped", 10f, cap = 0))
        // Two slots: "max" is maximized and not yet shown, so it comes first; "top" at 9 takes the
        // second slot. "capped" at 10 is higher but is skipped, and "mid" and "low" rank below.
        delegate.initWrappers(wrappers, 2)
        delegate.preload(activity)

        awaitUntil { requests.size == 2 }
        // The sleep and the extra looper run give a third load the chance to appear before the two
        // results are checked.
        Thread.sleep(100)
        awaitUntil { true }
        assertEquals(setOf("max", "top"), preloaded())
        assertEquals(setOf("max" to true, "top" to true), requests.toSet())
    }

    @Test
    fun aShownMaximizedWrapperCompetesByRcpmAgain() {
        val max = verve("max", 2f, maximized = true)
        // Once shown, the maximized wrapper ranks by rCPM alone, and at 2 it loses to "top" at 9
        // and "mid" at 5.
        shown.add(max.uniqueValue)
        delegate.initWrappers(listOf(verve("low", 1f), verve("top", 9f), verve("mid", 5f), max), 2)
        delegate.preload(activity)

        awaitUntil { preloaded().size == 2 }
        assertEquals(setOf("top", "mid"), preloaded())
    }

    @Test
    fun aSlotLeftByNoFillGoesToTheNextBestWhileTheEmptyOneWaits() {
        // With this network not filling, "top" fails its load; its slot goes to "mid" and then
        // "low", and "top" then reports it is not ready to load.
        UnityAds.fill = false
        delegate.initWrappers(listOf(unity("top", 9f), verve("mid", 5f), verve("low", 1f)), 2)
        delegate.preload(activity)

        awaitUntil { preloaded().size == 2 }
        assertEquals(setOf("mid", "low"), preloaded())
        assertEquals(listOf("top" to false), requests.filter { it.first == "top" })
        assertEquals(false, delegate.wrappers.single { it.adOpportunity.name == "top" }.isReadyToLoad())
    }

    @Test
    fun ironSourceAndFairBidWithoutFillWaitTheirPassbackTimeBeforeLoadingAgain() {
        // Both loads fail, and each wrapper then reports not ready to load; no time is advanced,
        // so the wait has not run out yet.
        IronSource.fill = false
        FairBid.fill = false
        val wrappers = listOf(IronsourceWrapper(activity, AdOpportunity("ironsource", "DefaultInterstitial", "is", 9f, 9f), 30),
            FairbidWrapper(activity, AdOpportunity("fairbid", "1001", "fb", 8f, 8f), 30))
        delegate.initWrappers(wrappers, 2)
        delegate.preload(activity)

        awaitUntil { requests.size == 2 }
        assertEquals(listOf(false, false), wrappers.map { it.isReadyToLoad() })
    }
}
