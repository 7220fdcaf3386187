/*
 * Checks the nickname gate of the leaderboard screen. Its web view stays empty until a nickname is
 * set in the dialog, then it loads the page for the cached user's id hash and shows an info
 * dialog. The second test has another client take Kim first, then checks that the dialog shows the
 * pattern error on typing alone and the taken error after the click.
 */
package com.telvitix.akwizz.leaderboard

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.onboard
import com.telvitix.akwizz.texts
import com.telvitix.akwizz.userscreen.OtherSide
import com.telvitix.akwizz.userscreen.dialog
import com.telvitix.akwizz.userscreen.openFromMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The leaderboard, from the profile menu. */
@RunWith(RobolectricTestRunner::class)
class LeaderboardTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    /**
     * JUnit makes a new test instance for each test, so every test gets its own empty device.
     */
    private val device = Device()

    @Test
    fun aNicknameIsAskedForFirstThenTheUsersLeaderboardLoads() {
        val home = device.onboard()
        device.openFromMenu(home, R.id.btn_leaderboard)
        val screen = device.top as LeaderBoardActivity
        val webview = screen.findViewById<WebView>(R.id.webview)
        // Nothing is loaded before the nickname exists.
        assertEquals(null, shadowOf(webview).lastLoadedUrl)

        val nickname = device.dialog("set_nickname").requireView()
        assertEquals("Für die Rangliste brauchst du einen Spitznamen.", nickname.findViewById<TextView>(R.id.description).text.toString())
        nickname.findViewById<EditText>(R.id.et_nickname).setText("Kim")
        nickname.findViewById<View>(R.id.btn_set_nickname).performClick()
        device.settle()

        // The hash is read from the user cached after the nickname was set, so the URL must match
        // that stored user.
        val hash = Storage.getCachedUser()!!.userIdHash
        assertEquals("http://localhost:8089/pages/leaderboard?hash=$hash", shadowOf(webview).lastLoadedUrl)
        // The latest dialog is the one shown after the nickname was saved, not the nickname dialog
        // itself.
        val info = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Du erscheinst in der Rangliste als @Kim.", shadowOf(info).message.toString())
        // its label drawn in the app's colour, not white on the dialog's white
        assertEquals(home.getColor(R.color.defaultPrimary), info.getButton(DialogInterface.BUTTON_POSITIVE).currentTextColor)
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the info dialog must leave the leaderboard in front.
        assertTrue(device.top is LeaderBoardActivity)
    }

    /** A nickname outside the pattern, then one another user has, each shows its error under the field. */
    @Test
    fun anInvalidOrTakenNicknameShowsItsErrorInTheDialog() {
        OtherSide(env.backend.url()).apply {
            call("POST", "api/v2/user/register/", null, """{"udid":"other-device"}""")
            takeNickname("other-device", "Kim")
        }
        val home = device.onboard()
        device.openFromMenu(home, R.id.btn_leaderboard)
        val nickname = device.dialog("set_nickname").requireView()
        val field = nickname.findViewById<EditText>(R.id.et_nickname)

        // No click here: the invalid-pattern error must come from the text change and settle
        // alone.
        field.setText("Jo Vas")
        device.settle()
        assertTrue(texts(nickname).contains(home.getString(R.string.error_invalid_nickname)))

        // Lowercase against the taken Kim; this one needs the click so the backend is asked.
        field.setText("kim")
        nickname.findViewById<View>(R.id.btn_set_nickname).performClick()
        device.settle()
        assertTrue(texts(nickname).contains("Dieser Spitzname ist schon vergeben."))
    }
}
