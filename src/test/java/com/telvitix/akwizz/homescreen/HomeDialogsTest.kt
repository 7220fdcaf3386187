package com.telvitix.akwizz.homescreen

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import com.google.gson.GsonBuilder
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.CampaignTrackerBody
import com.telvitix.akwizz.data.model.VisitedMicrosite
import com.telvitix.akwizz.data.model.toJsonString
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.domain.CoreGraph
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.CampaignTile
import com.telvitix.akwizz.homescreen.dialogs.FragmentComplain
import com.telvitix.akwizz.homescreen.dialogs.FragmentCtr
import com.telvitix.akwizz.homescreen.dialogs.FragmentFeedback
import com.telvitix.akwizz.homescreen.dialogs.FragmentLoginHint
import com.telvitix.akwizz.homescreen.dialogs.FragmentPendingSmiles
import com.telvitix.akwizz.homescreen.dialogs.FragmentRetentionHint
import com.telvitix.akwizz.homescreen.dialogs.QueueableFragment
import com.telvitix.akwizz.homescreen.expanded_deck.ExpandedDeckActivity
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.launcherIntent
import com.telvitix.akwizz.onboard
import com.telvitix.akwizz.onboarding.AuthorizationActivity
import com.telvitix.akwizz.retention_calendar.RetentionCalendarDialog
import net.pubnative.hybidx.Statistics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dialogs Home queues through DialogHandler, and where each answer goes. */
@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    private var device = Device()

    /** The dialog Home shows now (DialogHandler shows one at a time). */
    private fun HomeActivity.shownDialog(): QueueableFragment? =
        supportFragmentManager.fragments.filterIsInstance<QueueableFragment>().singleOrNull()

    private fun QueueableFragment.tap(id: Int) {
        dialog!!.findViewById<View>(id).performClick()
        device.settle(1500)
    }

    /**
     * What the microsite challenge records when it opens a partner's page for a challenge whose
     * smiles come by callback: the page's token from the backend, the campaign and the moment.
     */
    private fun visitMicrosite(home: HomeActivity, campaignId: Long, challengeId: Long, secondsAgo: Long): VisitedMicrosite {
        val campaign = (home.page().tiles.first { it is CampaignTile && it.data.id == campaignId } as CampaignTile).data
        val challenge = campaign.challenges.first { it.id == challengeId }
        val hashKey = RestAPI.campaignsApi.getRedirectionData(mapOf("campaignId" to campaignId, "challengeId" to challengeId))
            .blockingGet().hashKey
        val gson = GsonBuilder().create()
        val visit = VisitedMicrosite(challengeId, hashKey, campaign.headline ?: "", campaign.campaignImage,
            challenge.pointsAwarded ?: 0L, System.currentTimeMillis() - secondsAgo * 1000,
            campaign.toJsonString(gson), challenge.toJsonString(gson))
        Storage.addVisitedMicrosite(visit)
        return visit
    }

    private fun feedbackReceived(hashKey: String) =
        env.backend.received().filter { it.startsWith("POST /api/trackingtoken/$hashKey/params ") }

    @Test
    fun aVisitedMicrositeAsksForParticipationAndAYesBringsThePendingSmilesToRate() {
        val home = device.onboard()
        val visit = visitMicrosite(home, 1002, 2004, secondsAgo = 36)
        device.settle(1000)

        (home.shownDialog() as FragmentFeedback).tap(R.id.btn_yes)

        // the backend credits the smiles provisionally; Home asks whether the user liked the campaign
        (home.shownDialog() as FragmentPendingSmiles).tap(R.id.iv_like)

        assertNull(home.shownDialog())
        val sent = feedbackReceived(visit.hashKey).single()
        assertTrue(sent, sent.contains("\"value\":\"like\"") && sent.contains("\"isNotification\":true"))
        assertTrue(Storage.observeVisitedMicrosites().blockingFirst().isEmpty())
    }

    /** Feedback dialogs queue one after the other; a "no" asks for the reason, which is sent with the token. */
    @Test
    fun dialogsComeOneAtATimeAndANoAsksForTheReason() {
        val home = device.onboard()
        val first = visitMicrosite(home, 1002, 2004, secondsAgo = 40)
        device.settle(500)
        val second = visitMicrosite(home, 1002, 2004, secondsAgo = 38)
        // too recent to ask about yet
        visitMicrosite(home, 1002, 2004, secondsAgo = 5)
        device.settle(1000)

        (home.shownDialog() as FragmentFeedback).tap(R.id.btn_no)
        // the second visit's question was queued before the complaint about the first
        (home.shownDialog() as FragmentFeedback).tap(R.id.btn_no)
        val complaint = home.shownDialog() as FragmentComplain
        assertFalse(complaint.dialog!!.findViewById<View>(R.id.btn_send).isEnabled)
        complaint.dialog!!.findViewById<View>(R.id.wrong_link).performClick()
        complaint.tap(R.id.btn_send)
        // closing the second complaint sends nothing
        (home.shownDialog() as FragmentComplain).tap(R.id.close)
        assertNull(home.shownDialog())

        assertTrue(feedbackReceived(first.hashKey).single().contains("\"value\":\"wrong_link\""))
        assertTrue(feedbackReceived(second.hashKey).isEmpty())
        assertEquals(1, Storage.observeVisitedMicrosites().blockingFirst().size)
    }

    /** After smiles came in, the deck asks Home for the login hint once; its answers go to the preferences and the sign-in. */
    @Test
    fun theLoginHintTheDeckAsksForLeadsToTheSignIn() {
        val home = device.onboard()
        visitMicrosite(home, 1002, 2004, secondsAgo = 36)
        device.settle(1000)
        (home.shownDialog() as FragmentFeedback).tap(R.id.btn_yes)
        (home.shownDialog() as FragmentPendingSmiles).tap(R.id.iv_like)

        val started = ArrayList<Activity>()
        device.onScreen = { started.add(it) }
        device.tap(device.card(home, 1001).itemView)
        (device.top as ExpandedDeckActivity).findViewById<View>(R.id.btn_close).performClick()
        device.settle()
        assertTrue(device.top is HomeActivity)

        val hint = home.shownDialog() as FragmentLoginHint
        assertTrue(Storage.prefs.loginHintShown)
        hint.dialog!!.findViewById<CheckBox>(R.id.cb_dont_show_again).performClick()
        assertTrue(Storage.prefs.dontShowLoginHintAgain)
        hint.tap(R.id.btn_login)

        assertTrue(started.any { it is AuthorizationActivity })
    }

    /** Once the user has five campaigns done, Home offers the retention calendar once a day. */
    @Test
    fun theRetentionHintLeadsToTheCalendar() {
        device.onboard()
        // the deck reports five campaigns completed
        val tracker = CoreGraph().tracker
        for (id in 1003L..1007L) {
            tracker.trackEvent(listOf(CampaignTrackerBody("campaign", "complete", System.currentTimeMillis().toString(), id)))
                .blockingGet()
        }

        // the next start
        device = Device()
        val home = device.launch(launcherIntent()) as HomeActivity
        (home.shownDialog() as FragmentRetentionHint).tap(R.id.btn_visit_bonus)
        assertEquals(1, home.supportFragmentManager.fragments.count { it is RetentionCalendarDialog })

        // the profile menu offers the calendar as well
        val entry = home.findViewById<View>(R.id.btn_retention_calendar)
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        device.settle(300)
        assertEquals(2, home.supportFragmentManager.fragments.count { it is RetentionCalendarDialog })
    }

    /** The CTR hint: not on the first check after the start, then once enough ads were seen with few clicks, once per interval. */
    @Test
    fun theCtrHintNeedsEnoughAdsFewClicksAndAnInterval() {
        val home = device.onboard()
        // as in a new process
        FragmentCtr.firstAfterAppStart = true
        val handler = DialogHandler(home.supportFragmentManager)
        fun check(clicked: Int, shown: Int) = FragmentCtr.showIfNeeded(Statistics(clicked, shown), handler)

        assertFalse(check(0, 20))
        assertFalse(check(0, 19))
        assertTrue(check(0, 20))
        assertFalse(check(0, 39))
        assertFalse(check(2, 40))
        assertTrue(check(0, 40))
    }
}
