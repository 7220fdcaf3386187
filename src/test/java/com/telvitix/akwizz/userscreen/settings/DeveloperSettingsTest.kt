/*
 * Walks the developer settings dialog opened from the profile menu. It shows and copies the udid,
 * lists the config, opens the internal config screen and the ad debug screen, and finally points
 * the app at a second backend started on port 8090. The switch is checked by acting out a new
 * process: KwzApp.onCreate runs again, and a new Device launches the app. That launch must
 * register a different udid, which the second server then accepts. The second server is stopped in
 * finally, so a failed assertion does not leave it running.
 */
package com.telvitix.akwizz.userscreen.settings

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import backend.Backend
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.internal_config.InternalConfigActivity
import com.telvitix.akwizz.launcherIntent
import com.telvitix.akwizz.onboard
import com.telvitix.akwizz.texts
import com.telvitix.akwizz.userscreen.OtherSide
import com.telvitix.akwizz.userscreen.dialog
import com.telvitix.akwizz.userscreen.openFromMenu
import net.pubnative.hybidx.debug.HyBidXDebugActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

/** The developer settings, from the profile menu. */
@RunWith(RobolectricTestRunner::class)
class DeveloperSettingsTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    /**
     * This is a var because the server switch ends with a fresh Device for the restarted app.
     */
    private var device = Device()

    @Test
    fun idsAreCopiedConfigAndAdDebugOpenAndTheServerSwitchRegistersThere() {
        val home = device.onboard()
        device.openFromMenu(home, R.id.settings)
        // The developer dialog is the fragment tagged "settings" on the screen in front.
        val developer = device.dialog("settings").requireView()
        val udid = RestAPI.udid!!
        assertEquals("udid: $udid", developer.findViewById<TextView>(R.id.tv_udid).text.toString())
        developer.findViewById<View>(R.id.copy_udid).performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button puts the bare udid, without the "udid: " label, into the clipboard's
        // first item.
        assertEquals(udid, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The config text lists each flag as "NAME = value", and this one must be on.
        assertTrue(developer.findViewById<TextView>(R.id.tv_configs).text.contains("CREATE_TICKET_ENABLED = true"))

        developer.findViewById<View>(R.id.config).performClick()
        device.settle()
        (device.top as InternalConfigActivity).recreate()
        device.settle()
        val config = device.top as InternalConfigActivity
        assertTrue(texts(config.window.decorView).containsAll(listOf("Klickrate", "UDID", udid)))
        config.onBackPressedDispatcher.onBackPressed()
        device.settle()

        developer.findViewById<View>(R.id.rta_debug_premium).performClick()
        device.settle()
        assertTrue(device.top is HyBidXDebugActivity)
        device.top!!.onBackPressed()
        device.settle()

        // the second server of the list
        val other = Backend.start(8090)
        try {
            // Index 1 is the second server in the spinner's list.
            developer.findViewById<Spinner>(R.id.spinner_server).setSelection(1)
            device.settle()
            developer.findViewById<View>(R.id.button_reregister).performClick()
            device.settle()
            // BASE_URL already points at the second server before the confirmation dialog is
            // answered.
            assertEquals("http://localhost:8090/", RestAPI.BASE_URL)
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            // the app started again (a new process: the application is created anew) registers at that server
            de.zalvatra.ads.AdsManager.created = false
            (RuntimeEnvironment.getApplication() as KwzApp).onCreate()
            // A new Device after onCreate acts as the first launch of the restarted app.
            device = Device()
            device.launch(launcherIntent())
            val newUdid = RestAPI.udid!!
            assertNotEquals(udid, newUdid)
            // OtherSide.call throws through its check unless the second server answers
            // successfully for the new udid, so this line is the assertion that the registration
            // happened there.
            OtherSide(other.url()).call("GET", "api/v5/user/insight/", newUdid)
        } finally {
            // Stopping the server in finally frees port 8090 whether or not the assertions passed.
            other.stop()
        }
    }
}
