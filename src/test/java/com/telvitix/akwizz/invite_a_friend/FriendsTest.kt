/*
 * Drives the invite-a-friend screen end to end against the test backend. A signed-in user opens it
 * from Home's menu and sets a nickname in the dialog that comes first, then shares a link whose
 * query carries that nickname and a user id hash, then leaves the landing page for good. A second
 * client joins with that hash and is confirmed. Reopening the screen must then skip the landing
 * page and list the friend. Each step clicks a view and then settles the device, so queued work
 * and any activity started or finished on the way are followed before the next check.
 */
package com.telvitix.akwizz.invite_a_friend

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.R
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.texts
import com.telvitix.akwizz.userscreen.OtherSide
import com.telvitix.akwizz.userscreen.dialog
import com.telvitix.akwizz.userscreen.openFromMenu
import com.telvitix.akwizz.userscreen.signInAndRestart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Invite a friend, from the profile menu. */
@RunWith(RobolectricTestRunner::class)
class FriendsTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    private lateinit var device: Device

    /**
     * Both helpers read whatever activity is on top of the device's stack, so they only hold once
     * settle has brought the expected screen to the front.
     */
    private fun friendsScreen(): FriendsActivity = device.top as FriendsActivity

    private fun fragments() = (device.top as FragmentActivity).supportFragmentManager.fragments

    @Test
    fun aFriendJoinsWithTheSharedLinkAndShowsUpWithTheirSmiles() {
        device = signInAndRestart()
        val home = device.top as HomeActivity
        device.openFromMenu(home, R.id.btn_invite)

        // no nickname yet: the screen asks for one first
        val nickname = device.dialog("set_nickname").requireView()
        nickname.findViewById<EditText>(R.id.et_nickname).setText("Kim")
        nickname.findViewById<View>(R.id.btn_set_nickname).performClick()
        device.settle()
        assertTrue(fragments().any { it is FragmentFriendsLandingPage })

        // share the invite link from the landing page
        friendsScreen().findViewById<View>(R.id.btn_share).performClick()
        // Read straight after the click and before any settle, because settle's follow takes each
        // started intent off this same application queue and would consume the chooser first.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val link = Uri.parse(shared.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Kim", link.getQueryParameter("ReferredByNickname"))

        // leave the landing page for good: the (still empty) list
        friendsScreen().findViewById<CheckBox>(R.id.cb_dont_show_again).performClick()
        friendsScreen().findViewById<View>(R.id.btn_cancel).performClick()
        device.settle()
        assertTrue(fragments().any { it is FragmentFriendsList })
        assertTrue(friendsScreen().findViewById<View>(R.id.empty_state).isShown)

        // a friend joins through the link and earns smiles
        val other = OtherSide(env.backend.url())
        other.friendJoins("friend-device", link.getQueryParameter("ReferredByUserIdHash")!!, "Ben")
        other.partnerConfirms(other.startCallbackChallenge("friend-device"))

        // back on the screen later: straight to the list, with the friend and their smiles
        friendsScreen().onBackPressedDispatcher.onBackPressed()
        device.settle()
        device.openFromMenu(home, R.id.btn_invite)
        assertTrue(fragments().none { it is FragmentFriendsLandingPage })
        val list = friendsScreen().findViewById<View>(R.id.friends_list)
        // Measured and laid out by hand at a fixed 1080 by 1920 so the list has child views for
        // texts to read.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("01", "Ben", "+500{")))
        assertEquals("Meine Freunde (1)", friendsScreen().supportActionBar!!.title)
    }
}
