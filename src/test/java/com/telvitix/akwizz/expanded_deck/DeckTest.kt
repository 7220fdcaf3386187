/*
 * Drives the campaign deck through a Device against the backend rule. The tests open a deck from a
 * Home tile, swipe, favourite, and start challenges directly or through a jump page. They also
 * remove a campaign and an offerwall offer, share, open help before and after sign-in, and ask for
 * a campaign that is not found. Each test onboards the device first, and each action is followed
 * by device.settle before state is read. Ids, headlines and labels come from the backend's data.
 */
package com.telvitix.akwizz.expanded_deck

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.R
import com.telvitix.akwizz.challengescreen.ChallengesActivity
import com.telvitix.akwizz.challengescreen.challenges.microsite.jumppage.FragmentJumppage
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.homescreen.expanded_deck.ExpandedDeckActivity
import com.telvitix.akwizz.homescreen.expanded_deck.view_expanded_campaign.FragmentAttrDetailed
import com.telvitix.akwizz.host.Browser
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.host.installBrowser
import com.telvitix.akwizz.onboard
import com.telvitix.akwizz.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The campaign deck, opened from a tile on Home. */
@RunWith(RobolectricTestRunner::class)
class DeckTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own Device.
     */
    private val device = Device()

    private fun headline(deck: ExpandedDeckActivity) = deck.card().findViewById<TextView>(R.id.campaign_name).text.toString()

    @Test
    fun aTileOpensItsDeckWhereTheUserSwipesKeepsAFavouriteAndStartsAChallenge() {
        device.onboard()
        val deck = device.openDeck(1002)
        assertEquals("Strom sparen lohnt sich", headline(deck))

        // the cards loop: one on and one back is the same card again
        device.swipe(1)
        assertNotEquals("Strom sparen lohnt sich", headline(deck))
        device.swipe(-1)
        assertEquals("Strom sparen lohnt sich", headline(deck))

        // The favourite shows a toast and must also be stored, which is checked through Storage's
        // observable.
        deck.card().findViewById<View>(R.id.btn_fav).performClick()
        device.settle(300)
        assertEquals("Zu deinen Favoriten hinzugefügt", ShadowToast.getTextOfLatestToast())
        assertTrue(Storage.observeFavourites().blockingFirst().any { it.campaignId == 1002L })

        device.tapChallenge("Tarifrechner")
        val challenge = device.top as ChallengesActivity
        // The challenge screen receives the chosen challenge as a serializable extra; 2003 is the
        // id the backend data gives the challenge labelled Tarifrechner.
        assertEquals(2003L, (challenge.intent.getSerializableExtra(ChallengesActivity.EXTRA_CHALLENGE) as AbstractChallenge).id)
    }

    @Test
    fun aChallengeWithAJumpPageShowsItFirstAndTheAttributesOpenTheirSheet() {
        device.onboard()
        val deck = device.openDeck(1002)
        device.tapChallenge("Abschließen")
        // single() fails the test unless exactly one jump page fragment was added.
        val jumpPage = deck.supportFragmentManager.fragments.filterIsInstance<FragmentJumppage>().single()
        // The jump page shows as a dialog over the deck; the challenge screen opens only after its
        // offer button is tapped.
        assertTrue(device.top is ExpandedDeckActivity)
        jumpPage.dialog!!.findViewById<View>(R.id.btn_offer).performClick()
        device.settle()
        val challenge = device.top as ChallengesActivity
        assertEquals(2004L, (challenge.intent.getSerializableExtra(ChallengesActivity.EXTRA_CHALLENGE) as AbstractChallenge).id)
        // -1 is only the fallback for a missing extra, so this also proves that an index was sent.
        assertEquals(1, challenge.intent.getIntExtra(ChallengesActivity.EXTRA_CHALLENGE_INDEX, -1))

        // Going back from the challenge returns to the deck. The deck is then finished so that
        // Home is in front before the next deck opens.
        challenge.onBackPressed()
        device.settle()
        device.top!!.finish()
        device.settle()
        val other = device.openDeck(1001)
        other.card().findViewById<View>(R.id.attrs).performClick()
        device.settle(300)
        val sheet = other.supportFragmentManager.fragments.filterIsInstance<FragmentAttrDetailed>().single()
        val list = sheet.dialog!!.findViewById<RecyclerView>(R.id.attrs_list)
        // The sheet's list is measured and laid out by hand over 1080 by 1920, so RecyclerView
        // creates its rows; without a layout pass it has no children for texts to read.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertTrue("Geprüfte Aktion" in texts(list))
    }

    @Test
    fun removingACampaignOrAnOfferTakesItOffHome() {
        device.onboard()
        device.openDeck(1002)
        device.cardMenu("Aktion entfernen")
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.settle()
        assertTrue(device.top is HomeActivity)
        assertFalse("Strom sparen lohnt sich" in device.homeHeadlines())

        // an offer of the offerwall is dismissed at the offerwall
        val deck = device.openDeck(1005)
        // Steps through the deck one card at a time until that offer's card is in front.
        while (headline(deck) != "Bank-Konto eröffnen") device.swipe(1)
        device.cardMenu("Aktion entfernen")
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.settle()
        assertTrue(device.top is HomeActivity)
        val headlines = device.homeHeadlines()
        assertFalse("Bank-Konto eröffnen" in headlines)
        // The other offer stays, so only the dismissed one was taken off Home.
        assertTrue("Wortspiel installieren" in headlines)
    }

    @Test
    fun shareSendsTheCampaignsLinkAndHelpOpensTheArticleOnceSignedIn() {
        device.onboard()
        // A browser is installed so the help link opened later resolves to the Browser activity
        // checked below.
        device.installBrowser()
        val deck = device.openDeck(1001)
        deck.card().findViewById<View>(R.id.btn_share).performClick()
        device.settle(300)
        // device.outside holds the intents sent out of the app; the latest one must be the share
        // chooser.
        val chooser = device.outside.last()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val link = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must start with the link domain from resources and carry the campaign id
        // 1001.
        assertTrue(link, link.startsWith(env.app.getString(R.string.branch_link_domain)) && "X_PLAYOUT_CAMPAIGN_ID=1001" in link)

        deck.finish()
        device.settle()
        device.openDeck(1002)
        device.cardMenu("Hilfe zur Aktion")
        val askToSignIn = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue("Nicht angemeldet" in texts(askToSignIn.window!!.decorView))
        // Declining leaves the user signed out. The credentials saved by signIn then let the
        // second attempt go straight to the article.
        askToSignIn.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        signIn()
        device.cardMenu("Hilfe zur Aktion")
        val page = (device.top as Browser).intent.data.toString()
        val article = "${env.backend.url()}help/articles/1002"
        // The browser's URL must carry return_to pointing at the article for campaign 1002 on the
        // backend.
        assertTrue(page, page.contains("return_to=$article"))
        assertTrue(URL(article).readText().contains("Hilfe: Strom sparen lohnt sich"))
    }

    @Test
    fun aCampaignThatIsNotFoundClosesTheDeck() {
        val home = device.onboard()
        val campaigns = views(home.window.decorView).filterIsInstance<com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TilesView>()
            .first().getCampaigns()
        // the campaign is in the list, but not under the place it was asked for
        ExpandedDeckActivity.start(home, campaigns, 1002L, activeCampaignInternalId = 999L)
        device.settle()
        // The deck must finish itself, leaving no deck anywhere in the activity stack and Home in
        // front.
        assertTrue(device.stack.none { it.get() is ExpandedDeckActivity })
        assertTrue(device.top is HomeActivity)
    }
}
