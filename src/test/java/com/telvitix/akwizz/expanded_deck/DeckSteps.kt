package com.telvitix.akwizz.expanded_deck

import backend.Backend
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.result.Credentials
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import de.zalvatra.ads.UsageType
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.CampaignTile
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.CampaignsAdapter
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TilesView
import com.telvitix.akwizz.homescreen.expanded_deck.CardsAdapter
import com.telvitix.akwizz.homescreen.expanded_deck.ExpandedDeckActivity
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.texts
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** What a user does on the card deck and the challenge pages, for the tests. */

/** [view] and all views under it. */
fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/**
 * On Home, taps the tile of the campaign [id] (in the tab shown, or the tab next to it), once it shows and, for a
 * campaign that needs a rewarded ad, once one is ready; returns the deck that opens.
 */
fun Device.openDeck(id: Long): ExpandedDeckActivity {
    fun tile() = views(top!!.window.decorView).filterIsInstance<TilesView>().flatMap { tiles ->
        val adapter = tiles.adapter as CampaignsAdapter
        (0 until tiles.childCount).mapNotNull { i ->
            val tile = adapter.tiles.getOrNull(tiles.getChildViewHolder(tiles.getChildAt(i)).adapterPosition) as? CampaignTile
            if (tile?.data?.id == id) tiles.getChildAt(i) to tile.data else null
        }
    }.firstOrNull()
    val ads = KwzApp.app.container.adsManager
    for (wait in 0 until 20) {
        val (_, campaign) = tile() ?: (null to null)
        if (campaign != null && (campaign.rtaOnly != true || ads.hasAd(UsageType.PREMIUM))) break
        settle(500)
    }
    tile()!!.first.performClick()
    settle()
    return top as ExpandedDeckActivity
}

/** On Home, shows the tab [name]. */
fun Device.openTab(name: String) {
    val tabs = views(top!!.window.decorView).filterIsInstance<TabLayout>().first()
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == name }.select()
    settle(500)
}

/** The card the deck shows. */
fun ExpandedDeckActivity.card(): View {
    val pager = findViewById<ViewPager>(R.id.cards_pager)
    val headline = (pager.adapter as CardsAdapter).getCampaign(pager.currentItem).headline
    return (0 until pager.childCount).map { pager.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.campaign_name).text == headline }
}

/** Swipes the deck [pages] cards on (back for a negative number). */
fun Device.swipe(pages: Int) {
    val pager = top!!.findViewById<ViewPager>(R.id.cards_pager)
    pager.currentItem = pager.currentItem + pages
    settle(500)
}

/** On the card in front, taps the challenge button labelled [label]. */
fun Device.tapChallenge(label: String) {
    val list = (top as ExpandedDeckActivity).card().findViewById<RecyclerView>(R.id.challenges_list)
    (0 until list.childCount).map { list.getChildAt(it) }.first { label in texts(it) }.performClick()
    settle()
}

/** The JS bridge the app gives the page in [webView]. */
fun bridge(webView: WebView): Any = shadowOf(webView).getJavascriptInterface("TelviTixJI")

/** Calls the bridge's method [name] as the page's script does. */
fun Any.js(name: String, vararg args: String): Any? =
    javaClass.methods.first { it.name == name && it.parameterCount == args.size }
        .apply { isAccessible = true }.invoke(this, *args)

/** The page [webView] loaded last, read from the backend stand-in [backend] (which may listen on another port than the app's settings name). */
fun page(webView: WebView, backend: Backend): String =
    URL(shadowOf(webView).lastLoadedUrl.replace(Regex("^http://localhost:\\d+/"), backend.url())).readText()

/** The challenge page's message for the app (script#challenge). */
fun challengeMessage(page: String): String =
    page.substringAfter("<script type=\"application/json\" id=\"challenge\">").substringBefore("</script>")

/** On the challenge screen in front, the user taps the page's start button: the page hands its challenge to the app. */
fun Device.startOnPage(backend: Backend) {
    val webView = top!!.findViewById<WebView>(R.id.webview)
    val bridge = bridge(webView)
    bridge.js("call2ActionClicked")
    bridge.js("nativeChallenge", challengeMessage(page(webView, backend)))
    settle()
}

/** The headlines of the campaign tiles Home shows, in all its tabs. */
fun Device.homeHeadlines(): List<String?> =
    views(stack.first().get().window.decorView).filterIsInstance<TilesView>().flatMap { it.getCampaigns().map { c -> c.headline } }

/** On the card in front, opens the menu and taps its item [item]. */
fun Device.cardMenu(item: String) {
    (top as ExpandedDeckActivity).card().findViewById<View>(R.id.btn_menu).performClick()
    settle(300)
    // the menu is a popup window of its own
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    @Suppress("UNCHECKED_CAST")
    val windows = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
    val list = windows.flatMap { views(it) }.filterIsInstance<android.widget.ListView>().first { it.isShown }
    val i = (0 until list.childCount).first { item in texts(list.getChildAt(it)) }
    list.performItemClick(list.getChildAt(i), i, list.adapter.getItemId(i))
    settle(300)
}

/** The user has signed in: the sign-in's credentials are kept on the device. */
fun signIn() {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    CredentialsManager(AuthenticationAPIClient(Auth0(app.getString(R.string.com_auth0_client_id), app.getString(R.string.com_auth0_domain))),
        SharedPreferencesStorage(app))
        .saveCredentials(Credentials("id-token", "access-token", "Bearer", "refresh-token", java.util.Date(System.currentTimeMillis() + 3_600_000), "openid"))
}
