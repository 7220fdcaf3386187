/*
 * Drives the smiles overview end to end against the backend that BackendRule runs. A signed-in
 * device is seeded through OtherSide with one challenge run that the partner confirmed and two
 * that only the app reported. The screen is then opened from Home's profile menu and read through
 * its lists. The test swipes one open entry away, confirms the dialog, and checks both the list
 * and the backend's records. It then opens the other entry's detail to follow its offer link and
 * start a support request. The helpers screen and shown read whatever activity is on top of
 * device, so they work only after the test has set device.
 */
package com.telvitix.akwizz.smilesscreen

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.texts
import com.telvitix.akwizz.userscreen.OtherSide
import com.telvitix.akwizz.userscreen.openFromMenu
import com.telvitix.akwizz.userscreen.signInAndRestart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zendesk.support.request.RequestActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The smiles overview, from the profile menu. */
@RunWith(RobolectricTestRunner::class)
class SmilesOverviewTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    /**
     * This is lateinit because the device is made only inside the test by signInAndRestart;
     * calling screen or shown before that throws.
     */
    private lateinit var device: Device

    /**
     * The cast throws ClassCastException whenever another activity, such as the support request
     * screen, is on top.
     */
    private fun screen() = device.top as SmilesOverviewActivity

    private fun shown(id: Int): List<String> {
        val view = screen().findViewById<ViewGroup>(id)
        // measure(0, 0) passes UNSPECIFIED specs, and the layout at 1080 by 1920 makes a
        // RecyclerView attach its rows, so texts finds them; an unlaid list has no children to
        // read.
        view.measure(0, 0)
        view.layout(0, 0, 1080, 1920)
        return texts(view)
    }

    @Test
    fun transactionsAreGroupedOneIsWithdrawnAndOneOpened() {
        device = signInAndRestart()
        // The same udid authorises the OtherSide calls, so the seeded transactions belong to this
        // signed-in user.
        val udid = RestAPI.udid!!
        OtherSide(env.backend.url()).apply {
            // One run confirmed by the partner and two only reported by the app should give one
            // approved row and two validating rows below.
            partnerConfirms(startCallbackChallenge(udid))
            reportedDone(udid, startCallbackChallenge(udid))
            reportedDone(udid, startCallbackChallenge(udid))
        }

        device.openFromMenu(device.top as HomeActivity, R.id.btn_smiles_overview)
        // Each row adds its texts in order (brand, day, amount), so the validating list reads as
        // two such triples.
        assertEquals(listOf("Stadtwerke", "Heute", "500{"), shown(R.id.approved_list))
        assertEquals(listOf("Stadtwerke", "Heute", "500{", "Stadtwerke", "Heute", "500{"), shown(R.id.validating_list))
        // With no rejected transaction seeded, the whole rejected section stays hidden.
        assertFalse(screen().findViewById<View>(R.id.rejected_container).isShown)

        // one open credit is swiped away, confirmed, and withdrawn on the backend; the user's smiles are read again
        swipeLeft(screen().findViewById(R.id.validating_list), 0)
        // Settling lets the swipe finish and the confirmation dialog appear before it is fetched.
        device.settle()
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Möchtest du Stadtwerke (Strom sparen lohnt sich) aus deiner Liste entfernen? " +
            "Die Smiles dieser Aktion werden dann nicht mehr geprüft.", shadowOf(confirm).message.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.settle()
        // After confirming, one triple remains in validating, and the backend reports exactly one
        // transaction as OBSOLETE; this is counted by matching the quoted status in the raw JSON.
        assertEquals(listOf("Stadtwerke", "Heute", "500{"), shown(R.id.validating_list))
        val onBackend = OtherSide(env.backend.url()).call("GET", "api/v5/transaction/all/", udid)
        assertEquals(1, Regex("\"OBSOLETE\"").findAll(onBackend).count())
        // The user data header is read again after the withdrawal and still shows the confirmed
        // amount.
        assertTrue(shown(R.id.user_data).containsAll(listOf("500{", "500 bestätigt")))

        // the other open one in detail: its offer and a support request
        screen().findViewById<RecyclerView>(R.id.validating_list).getChildAt(0).findViewById<View>(R.id.root_container).performClick()
        device.settle()
        // single() fails if the click opened no detail fragment or more than one.
        val detail = screen().supportFragmentManager.fragments.filterIsInstance<FragmentDetailedTransaction>().single().requireView()
        assertEquals("In Prüfung", detail.findViewById<TextView>(R.id.status).text.toString())
        detail.findViewById<View>(R.id.btn_offer).performClick()
        // nextStartedActivity takes the offer intent off the shadow queue; only its path is
        // compared.
        val offer = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("/landing/2004", offer.data!!.path)

        detail.findViewById<View>(R.id.btn_create_ticket).performClick()
        // A confirmation dialog comes before the support request, and its positive button leads to
        // RequestActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.settle()
        val request = device.top as RequestActivity
        // The assertion message is the request screen's text list, printed when no text contains
        // the brand.
        assertTrue(texts(request.window.decorView).toString(), texts(request.window.decorView).any { "Stadtwerke" in it })
    }

    /** Drags the row at [position] to the left, as a finger does. */
    private fun swipeLeft(list: RecyclerView, position: Int) {
        // An EXACTLY 1080 width gives the swipe a full row width to cover, and AT_MOST 1920 lets
        // the list size to its rows; the layout then uses that measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val row = list.getChildAt(position)
        // Every event is sent at the vertical middle of the chosen row.
        val y = (row.top + row.bottom) / 2f
        var t = android.os.SystemClock.uptimeMillis()
        // Each event uses t as both down time and event time, and is recycled right after
        // dispatch.
        fun event(action: Int, x: Float) = android.view.MotionEvent.obtain(t, t, action, x, y, 0).also { list.dispatchTouchEvent(it); it.recycle() }
        event(android.view.MotionEvent.ACTION_DOWN, 1000f)
        var x = 1000f
        // Ten moves of 100 px, each 10 ms apart, take x from 1000 to 0, and the UP is sent at 0: a
        // drag across the whole width.
        while (x > 0f) {
            x -= 100f
            t += 10
            event(android.view.MotionEvent.ACTION_MOVE, x)
        }
        event(android.view.MotionEvent.ACTION_UP, x)
    }
}
