/*
 * Plays each kind of challenge end to end against BackendRule's backend. A tapped challenge opens
 * ChallengesActivity's page, the page starts a sub-challenge (microsite, browser, phone
 * validation, jukebox, friends), and on return the tests check both result codes. A sub-challenge
 * sets an ActivityAbstractChallenge.RES_* code, and the screen sets a ChallengesActivity code; a
 * success counts as completed only after the page answers window.eventComplete() with "finished".
 * home() and play() go back to Home between rounds, so one test can replay the same campaign.
 * Waits are driven by idling the main looper, or skipped by setting private fields through
 * reflection.
 */
package com.telvitix.akwizz.challengescreen

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.PhoneAuthProvider
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.celebration.ActivityCelebration
import com.telvitix.akwizz.challengescreen.challenges.ActivityAbstractChallenge
import com.telvitix.akwizz.challengescreen.challenges.jukebox.JukeboxActivityRef
import com.telvitix.akwizz.challengescreen.challenges.microsite.MicrositeChallenge
import com.telvitix.akwizz.challengescreen.challenges.microsite.jumppage.FragmentJumppage
import com.telvitix.akwizz.challengescreen.challenges.phonevalidation.ActivityPhoneValidationChallenge
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.expanded_deck.bridge
import com.telvitix.akwizz.expanded_deck.homeHeadlines
import com.telvitix.akwizz.expanded_deck.js
import com.telvitix.akwizz.expanded_deck.openDeck
import com.telvitix.akwizz.expanded_deck.openTab
import com.telvitix.akwizz.expanded_deck.page
import com.telvitix.akwizz.expanded_deck.card
import com.telvitix.akwizz.expanded_deck.startOnPage
import com.telvitix.akwizz.expanded_deck.swipe
import com.telvitix.akwizz.expanded_deck.tapChallenge
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.homescreen.expanded_deck.ExpandedDeckActivity
import com.telvitix.akwizz.host.Browser
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.host.installBrowser
import com.telvitix.akwizz.invite_a_friend.FriendsActivity
import com.telvitix.akwizz.onboard
import com.telvitix.akwizz.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A challenge tapped on the deck runs in the challenge screen's page and the sub-challenge it hands on. */
@RunWith(RobolectricTestRunner::class)
class ChallengesTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    private val device = Device()

    /** Back to Home, as with back on each screen above it. */
    private fun home() {
        // Finishes only the top activity in each round and settles, so the one below comes to the
        // front. Relies on HomeActivity being somewhere in the stack.
        while (device.top !is HomeActivity) {
            device.top!!.finish()
            device.settle()
        }
    }

    /** From Home, opens the deck of [campaign], taps [label] and starts it on the challenge page; returns the challenge screen. */
    private fun play(campaign: Long, label: String): ChallengesActivity {
        // Every round starts from Home, because openDeck is used from Home.
        home()
        device.openDeck(campaign)
        device.tapChallenge(label)
        // Read before startOnPage, because afterwards the sub-challenge is in front.
        val screen = device.top as ChallengesActivity
        device.startOnPage(env.backend)
        return screen
    }

    private fun webView(screen: ChallengesActivity) = screen.findViewById<WebView>(R.id.webview)

    /** The page got window.eventComplete() from the app and so reports the challenge finished. */
    private fun pageFinishes(screen: ChallengesActivity) {
        // The app must have sent exactly this script last. "finished" is then the page's answer to
        // it.
        assertEquals("window.eventComplete();", shadowOf(webView(screen)).lastEvaluatedJavascript)
        bridge(webView(screen)).js("finished")
        device.settle()
    }

    private fun result(activity: Activity) = shadowOf(activity).resultCode

    private fun idle(seconds: Long) {
        // Moves the main looper's clock ahead, so the posts delayed within that time run, then
        // settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        device.settle(300)
    }

    @Test
    fun aWebChallengeRunsInItsPageAndTheMicrositeAndItsPointsReachTheBackend() {
        device.onboard()
        device.openDeck(1001)
        device.tapChallenge("Entdecken")
        val screen = device.top as ChallengesActivity
        // The challenge page is loaded with the udid as its query.
        assertEquals("http://localhost:8089/komet/2001?udid=${RestAPI.getUdid()}", shadowOf(webView(screen)).lastLoadedUrl)
        assertTrue(page(webView(screen), env.backend).contains("Seite ansehen"))

        device.startOnPage(env.backend)
        val microsite = device.top as MicrositeChallenge
        // The microsite opens the campaign's landing page with a token in its query.
        assertTrue(shadowOf(microsite.findViewById<WebView>(R.id.web_view)).lastLoadedUrl.startsWith("${env.backend.url()}landing/2001?token="))
        microsite.onBackPressed()
        device.settle()
        // Back from the internal microsite counts as success for this challenge.
        assertEquals(ActivityAbstractChallenge.RES_SUCCESS, result(microsite))

        pageFinishes(screen)
        assertEquals(ChallengesActivity.CHALLENGE_COMPLETED, result(screen))
        val data = shadowOf(screen).resultIntent
        // The result intent carries both the challenge and its campaign, as serializable extras.
        assertEquals(2001L, (data.getSerializableExtra(ChallengesActivity.EXTRA_CHALLENGE) as AbstractChallenge).id)
        assertEquals(1001L, (data.getSerializableExtra(ChallengesActivity.EXTRA_CAMPAIGN) as AbstractCampaign).id)
        // the backend credited the points and told the app so
        assertTrue(device.top is ActivityCelebration)
        assertTrue(texts(device.top!!.window.decorView).contains("Jetzt hast du 50 Smiles"))
    }

    @Test
    fun inTheInternalBrowserTheGoalLinkCompletesTheAbortLinkCancelsAndTheRemoveLinkRemoves() {
        device.onboard()
        // Rewrites "/landing/2002?" into "/landing/2002/<link>?" and hands it to the WebViewClient
        // as a navigation. It returns the microsite so that its result code can be read.
        fun follow(link: String): MicrositeChallenge {
            val microsite = device.top as MicrositeChallenge
            val webView = microsite.findViewById<WebView>(R.id.web_view)
            val url = shadowOf(webView).lastLoadedUrl
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url.replace("/landing/2002?", "/landing/2002/$link?"))
            device.settle()
            return microsite
        }

        var screen = play(1001, "Gewinnspiel")
        // Abort gives a refresh-cancel on both levels and leads back to Home.
        assertEquals(ActivityAbstractChallenge.RES_CANCEL_REFRESH, result(follow("abort")))
        assertEquals(ChallengesActivity.CHALLENGE_CANCELED_WITH_REFRESH, result(screen))
        assertTrue(device.top is HomeActivity)

        screen = play(1001, "Gewinnspiel")
        assertEquals(ActivityAbstractChallenge.RES_SUCCESS, result(follow("goal")))
        pageFinishes(screen)
        assertEquals(ChallengesActivity.CHALLENGE_COMPLETED, result(screen))

        screen = play(1001, "Gewinnspiel")
        assertEquals(ActivityAbstractChallenge.RES_CANCEL_REMOVE, result(follow("remove")))
        assertEquals(ChallengesActivity.CHALLENGE_CANCELED_WITH_DELETE, result(screen))
        assertTrue(device.top is HomeActivity)
        // Remove takes the campaign off Home.
        assertTrue("Dein Sommer am Meer" !in device.homeHeadlines())
    }

    @Test
    fun inTheOutsideBrowserOnlyOnClickCountsAndOnlyAfterItsWait() {
        device.onboard()
        // With a browser installed, the microsite passes the page on to the Browser activity. The
        // microsite then sits second from the top, which is why it is read from the stack.
        device.installBrowser()

        // on click: back from the browser too early
        var screen = play(1002, "Tarifrechner")
        var microsite = device.stack[device.stack.size - 2].get() as MicrositeChallenge
        assertTrue(device.top is Browser)
        device.top!!.finish()
        device.settle()
        // Leaving the browser at once shows the too-early toast and cancels with refresh.
        assertEquals("Du hast die Seite zu früh verlassen. Schau sie dir länger an, um deine Smiles zu bekommen.", ShadowToast.getTextOfLatestToast())
        assertEquals(ActivityAbstractChallenge.RES_CANCEL_REFRESH, result(microsite))
        assertEquals(ChallengesActivity.CHALLENGE_CANCELED_WITH_REFRESH, result(screen))

        // on click: back after a minute on the page (more than the longest wait)
        screen = play(1002, "Tarifrechner")
        microsite = device.stack[device.stack.size - 2].get() as MicrositeChallenge
        // Moves the private open time back by 61 000 ms, so the wait counts as passed without
        // really waiting.
        MicrositeChallenge::class.java.getDeclaredField("openedPageTime").apply { isAccessible = true }
            .set(microsite, System.currentTimeMillis() - 61_000)
        device.top!!.finish()
        device.settle()
        assertEquals(ActivityAbstractChallenge.RES_SUCCESS, result(microsite))
        pageFinishes(screen)
        assertEquals(ChallengesActivity.CHALLENGE_COMPLETED, result(screen))

        // never, and callback (the partner credits later), end without points
        for (label in listOf("Infos", "Abschließen")) {
            home()
            val deck = device.openDeck(1002)
            device.tapChallenge(label)
            // Taps the offer button only if one of the deck's dialog fragments is showing;
            // otherwise the test goes on without it.
            deck.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().firstOrNull()
                ?.dialog?.findViewById<View>(R.id.btn_offer)?.performClick()
            device.settle()
            screen = device.top as ChallengesActivity
            device.startOnPage(env.backend)
            microsite = device.stack[device.stack.size - 2].get() as MicrositeChallenge
            device.top!!.finish()
            device.settle()
            // The label is the failure message, so a failure names the challenge that failed.
            assertEquals(label, ActivityAbstractChallenge.RES_CANCEL_REFRESH, result(microsite))
            assertEquals(label, ChallengesActivity.CHALLENGE_CANCELED_WITH_REFRESH, result(screen))
        }
    }

    @Test
    fun backOnThePageCancelsAndWithoutTheAdLayerTheChallengeFails() {
        device.onboard()
        device.openDeck(1001)
        device.tapChallenge("Entdecken")
        val screen = device.top as ChallengesActivity
        screen.onBackPressed()
        device.settle()
        // Back on the challenge page cancels, and the deck comes back.
        assertEquals(ChallengesActivity.CHALLENGE_CANCELED, result(screen))
        assertTrue(device.top is ExpandedDeckActivity)

        // as when the app was started anew on a screen other than Home
        KwzApp.app.container.adsManager.initialized = false
        val started = ArrayList<Activity>()
        // Collects each started activity, since the ChallengesActivity fails and closes before it
        // could be read as top.
        device.onScreen = { started.add(it) }
        device.tapChallenge("Entdecken")
        // single() also checks that exactly one challenge screen was started.
        assertEquals(ChallengesActivity.CHALLENGE_FAILED, result(started.filterIsInstance<ChallengesActivity>().single()))
        assertEquals("Die Challenge konnte nicht abgeschlossen werden. Bitte versuche es später noch einmal.", ShadowToast.getTextOfLatestToast())
        assertTrue(device.top is ExpandedDeckActivity)
    }

    @Test
    fun phoneValidationSendsTheIdTokenOfTheSmsCodeToTheBackendAndCompletesTheCampaign() {
        device.onboard()
        val screen = play(1004, "Bestätigen")
        val validation = device.top as ActivityPhoneValidationChallenge
        validation.findViewById<EditText>(R.id.et_phone_number).setText("15112345678")
        validation.findViewById<View>(R.id.btn_get_sms).performClick()
        device.settle()
        val pin = validation.dialog!!
        // The code is looked up by the number with +49 in front. The app sends "+4915112345678"
        // for the "15112345678" that was typed.
        pin.findViewById<EditText>(R.id.et_pin).setText(PhoneAuthProvider.getLastSentCode("+4915112345678"))
        pin.findViewById<View>(R.id.btn_verify_pin).performClick()
        device.settle()
        assertEquals(ActivityAbstractChallenge.RES_SUCCESS, result(validation))

        pageFinishes(screen)
        // the campaign's only challenge: the campaign is done with it
        assertEquals(ChallengesActivity.CAMPAIGN_COMPLETED, result(screen))
        // The number is stored in the same +49 form.
        assertEquals("+4915112345678", Storage.getCachedUser()!!.phoneNumber)
    }

    @Test
    fun theJukeboxPlaysARewardedAdEveryTenSecondsAndTheCollectedSmilesAreCredited() {
        device.onboard()
        // The jukebox campaign is reached from the "Spiele" tab.
        device.openTab("Spiele")
        val screen = play(1003, "Musikbox")
        val jukebox = device.top as JukeboxActivityRef
        assertEquals("${env.backend.url()}landing/2006", shadowOf(jukebox.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        // After 5 s the ad prompt shows. After 10 more seconds the first ad counts as played,
        // which makes 15 s for one ad and 30 s for two.
        idle(5)
        assertTrue(texts(jukebox.window.decorView).contains("Werbung ansehen"))
        idle(10)
        assertEquals(1, Storage.getPlayedRta().blockingGet().size)
        idle(5)
        idle(10)
        assertEquals(2, Storage.getPlayedRta().blockingGet().size)

        jukebox.onBackPressed()
        device.settle(300)
        // Leaving shows how much was collected. The negative button closes the jukebox.
        val collect = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(collect.window!!.decorView).any { it.startsWith("Du hast") && it.contains("Smiles gesammelt") })
        collect.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        device.settle()
        // The jukebox result is a plain cancel, yet the ads it played are still paid.
        assertEquals(ActivityAbstractChallenge.RES_CANCEL, result(jukebox))
        assertEquals(ChallengesActivity.CHALLENGE_CANCELED, result(screen))
        // back on Home the played ads are sent and credited
        device.settle()
        assertTrue(device.top is ActivityCelebration)
        assertTrue(Storage.getPlayedRta().blockingGet().isEmpty())
        assertTrue(Storage.getCachedUser()!!.currentPoints > 0)
    }

    @Test
    fun theRewardedAdTheOfferTheInviteAndTheQuizEachRunTheirPart() {
        device.onboard()
        device.installBrowser()

        device.openTab("Spiele")
        var screen = play(1006, "Video")
        // the ad was shown and closed; the campaign's only challenge
        pageFinishes(screen)
        assertEquals(ChallengesActivity.CAMPAIGN_COMPLETED, result(screen))

        screen = play(1008, "Quiz")
        val quiz = shadowOf(webView(screen)).lastLoadedUrl
        // The URL may be any of the three quiz pages the pattern allows.
        assertTrue(quiz, Regex("http://localhost:8089/komet/500[123]\\?udid=.*").matches(quiz))
        // "finished" is sent without first checking the script the app evaluated, unlike
        // pageFinishes.
        bridge(webView(screen)).js("finished")
        device.settle()
        assertEquals(ChallengesActivity.CAMPAIGN_COMPLETED, result(screen))

        home()
        device.openTab("Entdecken")
        screen = play(1007, "Einladen")
        val friends = device.top as FriendsActivity
        assertTrue(friends.intent.getStringExtra("EXTRA_PROPERTIES")!!.contains("Link mit Freunden teilen"))

        home()
        val deck = device.openDeck(1005)
        // Swipes until the card in front shows this campaign. There is no bound, so a missing card
        // keeps the loop going.
        while (deck.card().findViewById<TextView>(R.id.campaign_name).text != "Bank-Konto eröffnen") device.swipe(1)
        device.tapChallenge("Angebot")
        // The jumppage dialog must be the only one of its kind, and its offer button leads to the
        // page start.
        deck.supportFragmentManager.fragments.filterIsInstance<FragmentJumppage>().single()
            .dialog!!.findViewById<View>(R.id.btn_offer).performClick()
        device.settle()
        device.startOnPage(env.backend)
        assertTrue(device.top is Browser)
        // The browser gets the campaign's landing page with a token.
        assertTrue((device.top as Browser).intent.dataString!!.startsWith("${env.backend.url()}landing/2008?token="))
    }
}
