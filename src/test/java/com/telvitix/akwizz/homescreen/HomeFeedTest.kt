/*
 * Drives HomeActivity end to end under Robolectric against the local backend. Device.onboard leads
 * to Home, and the HomeSteps helpers read its tabs, pages and cards and tap them. The tests cover
 * the feed's layout and the deck a tile opens, the locked, done and multiplier states of tiles,
 * and the VPN and no-network errors with their recovery. Ad-network fill flags are reset after
 * every test by restore, while connectivity and the backend are brought back within the error test
 * itself.
 */
package com.telvitix.akwizz.homescreen

import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ironsource.mediationsdk.IronSource
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.R
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.CampaignTile
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TileHeader
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TileType
import com.telvitix.akwizz.homescreen.expanded_deck.ExpandedDeckActivity
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.onboard
import com.telvitix.akwizz.texts
import com.unity3d.ads.UnityAds
import net.pubnative.hybidx.fillAllNetworks
import net.pubnative.lite.sdk.HyBid
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The campaign feed on Home, as the program starts it after the onboarding. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    /**
     * JUnit makes a new instance for every test, so each test starts on a fresh Device.
     */
    private val device = Device()

    /**
     * tilesShowLockedDoneAndMultiplier sets fill to false on the networks' shared objects, so this
     * runs after every test to keep that setting from carrying into later tests.
     */
    @After
    fun restore() {
        fillAllNetworks()
    }

    @Test
    fun homeShowsTheCampaignsInTabsAndSectionsAndATileOpensTheDeckAtItsCampaign() {
        val home = device.onboard()

        // Expectations for the backend's feed: two tabs, and a first page that starts with the
        // carousel, has the headers Neu and Angebote, and ends on the MRECT ad; the smiles counter
        // starts at 0.
        assertEquals(listOf("Entdecken", "Spiele"), home.tabTitles())
        val tiles = home.page().tiles
        assertEquals(TileType.CAROUSEL, tiles.first().type)
        assertEquals(listOf("Neu", "Angebote"), tiles.filterIsInstance<TileHeader>().map { it.header })
        assertEquals(TileType.MRECT_AD, tiles.last().type)
        assertEquals("0", home.findViewById<TextView>(R.id.tv_smiles).text.toString())

        // card scrolls campaign 1002's tile into view first, because only bound children have view
        // holders; tap then settles, so the deck is on top.
        device.tap(device.card(home, 1002).itemView)

        val deck = device.top as ExpandedDeckActivity
        // A default of 0 makes a missing extra fail the comparison.
        assertEquals(1002L, deck.intent.getLongExtra("de.zalvatra.app.fragments.CAMPAIGN_ID", 0))
    }

    /** Tiles show their campaign's state: locked (rewarded ads only, none ready), challenges done, smiles multiplier. */
    @Test
    fun tilesShowLockedDoneAndMultiplier() {
        // no premium network has a rewarded ad
        HyBid.fill = false
        IronSource.fill = false
        UnityAds.fill = false
        val home = device.onboard()
        device.selectTab(home, "Spiele")

        // Campaign 1003 on the Spiele tab is the locked one: its loading indicator stays visible,
        // and a tap shows the locked toast and leaves Home on top.
        val locked = device.card(home, 1003)
        assertEquals(View.VISIBLE, locked.binding.ivLoading.visibility)
        device.tap(locked.itemView)
        assertEquals(home.getString(R.string.text_campaign_locked), ShadowToast.getTextOfLatestToast())
        assertTrue(device.top is HomeActivity)

        val quiz = device.card(home, 1008)
        assertEquals(View.GONE, quiz.binding.ivLoading.visibility)
        assertEquals(View.GONE, quiz.binding.ivMultiplier.visibility)
        // the challenge screen reports the quiz's only challenge as done
        home.campaignsHelper.challengeDone((home.page().tiles.first { it is CampaignTile && it.data.id == 1008L } as CampaignTile).data.challenges.single())
        device.settle(500)
        // The card is fetched again instead of reusing quiz, because the tile may be rebound after
        // challengeDone. The mark is the iv_state image of campaignInfo's first child, checked by
        // the resource its drawable was created from.
        val mark = device.card(home, 1008).binding.campaignInfo.getChildAt(0).findViewById<ImageView>(R.id.iv_state)
        assertEquals(R.drawable.placeholder_state_done, shadowOf(mark.drawable).createdFromResId)

        assertEquals(View.VISIBLE, device.card(home, 1005).binding.ivMultiplier.visibility)
    }

    /** A VPN block and a lost connection each show their text; the action loads again. */
    @Test
    fun errorStatesTellWhyAndTheActionLoadsAgain() {
        // The address is classified before onboarding, so the first feed load already gets the DCH
        // type and Home shows the VPN text with the pager hidden.
        classifyAddress("127.0.0.1", "DCH")
        val home = device.onboard()
        val errorText = home.findViewById<TextView>(R.id.tv_error_text)
        assertEquals(home.getString(R.string.home_error_vpn), errorText.text.toString())
        assertFalse(home.findViewById<View>(R.id.view_pager).isShown)

        // Reclassified as ISP, so the retry below meets only the lost connection.
        classifyAddress("127.0.0.1", "ISP")
        // the device loses its connection
        val connectivity = shadowOf(home.getSystemService(ConnectivityManager::class.java))
        // The active network is kept so it can be restored before the final retry.
        val network = home.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        env.backend.stop()
        device.tap(home.findViewById(R.id.btn_error_action))
        assertEquals(home.getString(R.string.home_error_no_network), errorText.text.toString())

        connectivity.setActiveNetworkInfo(network)
        // With the connection and the backend back, the retry hides the error text and restores
        // the tabs and the Neu header.
        env.backend.listen()
        device.tap(home.findViewById(R.id.btn_error_action))
        assertFalse(errorText.isShown)
        assertEquals(listOf("Entdecken", "Spiele"), home.tabTitles())
        assertTrue(texts(home.page()).contains("Neu"))
    }

    /** The backend's IP lookup classifies [address] as [usageType] from now on. */
    private fun classifyAddress(address: String, usageType: String) {
        // Sets the classification by a PUT of JSON to the backend's iplookup path; asserting 200
        // makes a failed setup fail here rather than at a later assertion.
        val connection = URL(env.backend.url() + "iplookup/" + address).openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.doOutput = true
        connection.outputStream.use { it.write("{\"usageType\": \"$usageType\"}".toByteArray()) }
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }
}
