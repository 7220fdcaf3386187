/*
 * Drives the app in Robolectric through its start paths against the backend that BackendRule runs.
 * The paths are a launcher start, campaign and Branch links, invitation links, an optional opt-in
 * left unticked, and a start with the backend stopped. Each test steers a Device. Replacing it
 * with a new one between launches starts the app afresh while what the first start stored stays.
 * The assertions check the top activity, the activity stack, dialogs and what the backend
 * recorded.
 */
package com.telvitix.akwizz

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.NicknameBody
import com.telvitix.akwizz.data.model.UserRegisterBody
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.homescreen.expanded_deck.ExpandedDeckActivity
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.intro.IntroActivity
import com.telvitix.akwizz.onboarding.FragmentLogin
import com.telvitix.akwizz.onboarding.OnboardingActivity
import com.telvitix.akwizz.userscreen.OtherSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.UUID

/** From the launcher (and from links) to Home, as a user goes. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    /**
     * The test swaps in a new Device to model the next start of the app.
     */
    private var device = Device()

    @Test
    fun firstStartOnboardsTheDeviceAndEndsOnHomeWithTheCampaigns() {
        device.launch(launcherIntent())
        // A udid on RestAPI shows the first launch registered the device with the backend.
        assertNotNull("registered on the backend", RestAPI.udid)
        assertTrue(device.top is IntroActivity)

        // Skipping the intro must lead to the login fragment, checked before accepting and
        // consenting.
        device.click(R.id.btn_skip)
        assertTrue((device.top as FragmentActivity).supportFragmentManager.fragments.any { it is FragmentLogin })
        device.playNowAcceptAndConsent()

        val home = device.top as HomeActivity
        assertTrue(texts(home.window.decorView).containsAll(listOf("Entdecken", "Spiele")))

        // the next start goes straight on: no intro, no login page
        device = Device()
        // On the second start the intro must not appear anywhere in the stack, not merely be off
        // the top.
        device.launch(launcherIntent())
        assertTrue(device.stack.none { it.get() is IntroActivity })
        assertTrue(device.top is HomeActivity)
    }

    /** Opens [link] on a device that went through the onboarding; returns the campaign the deck shows. */
    private fun openOnOnboardedDevice(link: String): Long {
        // The device is onboarded first so the link is not diverted into onboarding, as it is in
        // aLinkOnADeviceNotYetRegisteredStartsTheOnboarding.
        device.onboard()

        device = Device()
        device.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertTrue(device.stack.any { it.get() is HomeActivity })
        // single() fails when no deck or more than one deck was opened.
        val deck = device.stack.map { it.get() }.filterIsInstance<ExpandedDeckActivity>().single()
        // A missing extra reads as 0, which fails the callers' comparisons with 1001 and 1003.
        return deck.intent.getLongExtra("de.zalvatra.app.fragments.CAMPAIGN_ID", 0)
    }

    @Test
    fun aCampaignLinkOpensThatCampaignsDeck() {
        assertEquals(1003L, openOnOnboardedDevice("de.zalvatra.app://campaign?id=1003"))
    }

    @Test
    fun aBranchLinkOpensTheCampaignItsSessionNames() {
        // A Branch link carries its campaign in X_PLAYOUT_CAMPAIGN_ID rather than in id.
        assertEquals(1001L, openOnOnboardedDevice("de.zalvatra.app://link/c?branch_link=1&X_PLAYOUT_CAMPAIGN_ID=1001"))
    }

    @Test
    fun aSecondLinkReachingTheOpenStartScreenIsTheOneItsSessionReads() {
        fun link(campaign: Long) = Intent(Intent.ACTION_VIEW, Uri.parse("de.zalvatra.app://link/c?branch_link=1&X_PLAYOUT_CAMPAIGN_ID=$campaign"))
        val start = Robolectric.buildActivity(BranchActivity::class.java, link(1001)).setup()
        // The second link is delivered to the same running activity through newIntent, not as a
        // new start.
        start.newIntent(link(1002))
        // Idling the main looper runs the work posted by both intents before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        // the newest start: the onboarding with the second link's campaign
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(1002L, opened.getLongExtra("EXTRA_CAMPAIGN_ID", 0))
    }

    @Test
    fun anInvitationLinkWelcomesWithTheInvitersNickname() {
        val inviter = UUID.randomUUID().toString()
        // The inviter is registered through the API to obtain its userIdHash; body()!! fails the
        // test on an empty response.
        val hash = RestAPI.userApi.register(UserRegisterBody(inviter, "ad-2", "agent", "262", "01")).blockingGet().body()!!.userIdHash
        // Acting as the inviter just long enough to set the nickname; clearing the udid leaves the
        // device itself unregistered.
        RestAPI.setUdid(inviter)
        RestAPI.userApi.setNickname(NicknameBody("Lotte")).blockingGet()
        RestAPI.clearUdid()

        // On a fresh install the link reaches onboarding through Branch (deferred deep link).
        device.launch(Intent(RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
            .setData(Uri.parse("de.zalvatra.app://link/i?branch_link=1&ReferredByUserIdHash=$hash")))

        assertTrue(device.top is IntroActivity)
        // The welcome dialog must name the inviter by the nickname set above.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().let { shadowOf(it).message.toString() }.startsWith("Lotte hat dich eingeladen"))
    }

    @Test
    fun anInvitationLinkOnAFreshInstallWelcomesAndJoinsTheInvitersFriends() {
        // Here the inviter registers and takes a nickname through direct backend calls, and the
        // link arrives as a VIEW intent through launch.
        val inviter = OtherSide(env.backend.url())
        val hash = JsonParser.parseString(inviter.call("POST", "api/v2/user/register/", null, """{"udid":"lotte","adId":"ad-lotte"}"""))
            .asJsonObject["userIdHash"].asString
        inviter.takeNickname("lotte", "Lotte")

        device.launch(Intent(Intent.ACTION_VIEW, Uri.parse("de.zalvatra.app://link/i?branch_link=1&ReferredByUserIdHash=$hash")))
        assertTrue(device.top is IntroActivity)
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString().startsWith("Lotte hat dich eingeladen"))
        device.click(R.id.btn_skip)
        device.playNowAcceptAndConsent()

        assertTrue(device.top is HomeActivity)
        val friends = JsonParser.parseString(inviter.call("GET", "api/v5/user/invites/", "lotte")).asJsonObject["invites"].asJsonArray
        // Exactly one invite shows that the new device joined the inviter's friends.
        assertEquals(1, friends.size())
    }

    @Test
    fun anOptionalOptInLeftUntickedIsNotAskedAgain() {
        device.launch(launcherIntent())
        device.click(R.id.btn_skip)
        // optional = false leaves the optional opt-in unticked; the second start below must still
        // go straight to Home.
        device.playNowAcceptAndConsent(optional = false)
        assertTrue(device.top is HomeActivity)

        device = Device()
        device.launch(launcherIntent())
        assertTrue(device.top is HomeActivity)
    }

    @Test
    fun aLinkOnADeviceNotYetRegisteredStartsTheOnboarding() {
        // Without registration the campaign link does not reach a deck; onboarding starts with the
        // intro on top.
        device.launch(Intent(Intent.ACTION_VIEW, Uri.parse("de.zalvatra.app://campaign?id=1003")))
        assertTrue(device.top is IntroActivity)
        assertTrue(device.stack.any { it.get() is OnboardingActivity })
    }

    @Test
    fun withTheBackendDownTheStartOffersARestartWithAReadableButton() {
        // Stopping the backend before launch makes the start's requests fail.
        env.backend.stop()
        device.launch(launcherIntent())
        val restart = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Neu starten", restart.text.toString())
        // The restart button must be legible, drawn in the defaultPrimary colour.
        assertEquals(restart.context.getColor(R.color.defaultPrimary), restart.currentTextColor)
    }
}
