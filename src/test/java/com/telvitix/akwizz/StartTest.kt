package com.telvitix.akwizz

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.homescreen.expanded_deck.ExpandedDeckActivity
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.intro.IntroActivity
import com.telvitix.akwizz.onboarding.FragmentLogin
import com.telvitix.akwizz.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** A1 and A2: from the launcher (and from links) to Home, as a user goes. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    private var device = Device()

    private fun launcher(): Intent = env.app.packageManager.getLaunchIntentForPackage(env.app.packageName)!!

    private fun click(id: Int) {
        device.top!!.findViewById<View>(id).performClick()
        device.settle()
    }

    /** The onboarding after the intro: play now, the opt-ins accepted, consent given. */
    private fun playNowAcceptAndConsent() {
        val onboarding = device.top as FragmentActivity
        assertTrue(onboarding.supportFragmentManager.fragments.any { it is FragmentLogin })
        click(R.id.button_play)
        val optins = (device.top as FragmentActivity).supportFragmentManager.findFragmentByTag("optins") as DialogFragment
        val list = optins.dialog!!.findViewById<RecyclerView>(R.id.cb_optins_list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).forEach { list.getChildAt(it).findViewById<CheckBox>(R.id.cb).performClick() }
        optins.dialog!!.findViewById<View>(R.id.btn_ok).performClick()
        device.settle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.settle()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun firstStartOnboardsTheDeviceAndEndsOnHomeWithTheCampaigns() {
        device.launch(launcher())
        assertNotNull("registered on the backend", RestAPI.udid)
        assertTrue(device.top is IntroActivity)

        click(R.id.btn_skip)
        playNowAcceptAndConsent()

        val home = device.top as HomeActivity
        assertTrue(texts(home.window.decorView).containsAll(listOf("Entdecken", "Spiele")))

        // the next start goes straight on: no intro, no login page
        device = Device()
        device.launch(launcher())
        assertTrue(device.stack.none { it.get() is IntroActivity })
        assertTrue(device.top is HomeActivity)
    }

    /** Opens [link] on a device that went through the onboarding; returns the campaign the deck shows. */
    private fun openOnOnboardedDevice(link: String): Long {
        device.launch(launcher())
        click(R.id.btn_skip)
        playNowAcceptAndConsent()

        device = Device()
        device.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertTrue(device.stack.any { it.get() is HomeActivity })
        val deck = device.stack.map { it.get() }.filterIsInstance<ExpandedDeckActivity>().single()
        return deck.intent.getLongExtra("de.zalvatra.app.fragments.CAMPAIGN_ID", 0)
    }

    @Test
    fun aCampaignLinkOpensThatCampaignsDeck() {
        assertEquals(1003L, openOnOnboardedDevice("de.zalvatra.app://campaign?id=1003"))
    }

    @Test
    fun aBranchLinkOpensTheCampaignItsSessionNames() {
        assertEquals(1001L, openOnOnboardedDevice("de.zalvatra.app://link/c?branch_link=1&X_PLAYOUT_CAMPAIGN_ID=1001"))
    }

    @Test
    fun aLinkOnADeviceNotYetRegisteredStartsTheOnboarding() {
        device.launch(Intent(Intent.ACTION_VIEW, Uri.parse("de.zalvatra.app://campaign?id=1003")))
        assertTrue(device.top is IntroActivity)
        assertTrue(device.stack.any { it.get() is OnboardingActivity })
    }
}
