/*
 * Exercises the profile menu in Home's end drawer on a device onboarded against the backend run by
 * BackendRule. It covers opening the menu from the header and starting each entry's activity,
 * dialog or sign-in page. It also covers the settings and CTR ring that depend on ads, and the
 * signed-in view with nickname edit and logout. Entries are tapped with performClick, and the
 * started screen is read from the shadow application's queue of started intents. A browser
 * activity is registered before every test so that the Auth0 sign-in intents resolve. The
 * signed-in test writes credentials straight into storage and replaces the Device to act as the
 * next start.
 */
package com.telvitix.akwizz.userscreen

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.result.Credentials
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.NicknameBody
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.homescreen.card
import com.telvitix.akwizz.homescreen.drawFrames
import com.telvitix.akwizz.homescreen.tap
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.invite_a_friend.FragmentSetNickname
import com.telvitix.akwizz.launcherIntent
import com.telvitix.akwizz.leaderboard.LeaderBoardActivity
import com.telvitix.akwizz.onboard
import com.telvitix.akwizz.rewardshop.RewardShopActivity
import com.telvitix.akwizz.settings.SettingsActivity
import com.telvitix.akwizz.smilesboost.SmilesBoostActivity
import com.telvitix.akwizz.smilesscreen.SmilesOverviewActivity
import com.telvitix.akwizz.userscreen.dialogs.AgbFragmentDialog
import com.telvitix.akwizz.userscreen.dialogs.ImpressumFragmentDialog
import com.telvitix.akwizz.userscreen.dialogs.PrivacyPolicyFragmentDialog
import com.telvitix.akwizz.userscreen.settings.DeveloperFragment
import de.zalvatra.ads.UsageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Date

/** The profile menu in Home's end drawer, as the program starts it. */
@RunWith(RobolectricTestRunner::class)
class ProfileMenuTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    /**
     * This is a var so the signed-in test can replace it with a fresh Device for the restart.
     */
    private var device = Device()

    /** The device has a browser, which the sign-in pages open in. */
    @Before
    fun installBrowser() {
        val browser = ComponentName("org.browser", "org.browser.Browser")
        val packages = shadowOf(env.app.packageManager)
        // The shadow package manager gets a browser activity whose VIEW filter with DEFAULT and
        // BROWSABLE, for http and https, is what a web intent needs to resolve to it.
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /** Taps the header's user part. */
    private fun openMenu(home: HomeActivity) {
        home.findViewById<View>(R.id.user_container).performClick()
        // Drawing frames lets the drawer animation run, so the open state can be checked
        // afterwards.
        device.drawFrames(home)
    }

    private fun HomeActivity.menuOpen() = findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.END)

    /** Taps the menu entry [id]; returns the screen it starts (left unstarted) or null. */
    private fun HomeActivity.startedBy(id: Int): Intent? {
        findViewById<View>(id).performClick()
        // nextStartedActivity removes the intent from the shadow queue and is null when nothing
        // started; the settle afterwards lets the drawer close or a dialog show before the next
        // step.
        return shadowOf(application).nextStartedActivity.also { device.settle(300) }
    }

    private fun HomeActivity.dialogBy(id: Int): DialogFragment {
        findViewById<View>(id).performClick()
        device.settle(300)
        // This relies on the click adding the dialog as the manager's last fragment, and the cast
        // fails otherwise; dismissing it keeps the next entry's dialog from being found instead.
        val dialog = supportFragmentManager.fragments.last() as DialogFragment
        dialog.dismiss()
        device.settle(300)
        return dialog
    }

    private fun text(home: HomeActivity, id: Int) = home.findViewById<TextView>(id).text.toString()

    @Test
    fun theHeaderOpensTheMenuWithTheUsersDataAndAnEntryOpensItsPage() {
        val home = device.onboard()
        openMenu(home)

        assertTrue(home.menuOpen())
        // A signed-out user sees the not-logged-in title, formatted with the app's name.
        assertEquals(home.getString(R.string.title_not_logged_in, home.getString(R.string.app_name)), text(home, R.id.tv_user))
        assertEquals(home.getString(R.string.btn_collected_smiles_label), text(home, R.id.tv_smiles_overview))

        val started = home.startedBy(R.id.btn_smiles_overview)
        assertEquals(SmilesOverviewActivity::class.java.name, started!!.component!!.className)
        device.drawFrames(home)
        // Starting an entry's screen closes the drawer, which shows only after frames are drawn.
        assertFalse(home.menuOpen())
        // The Mixpanel event is picked by its link name; if none is found, opened is null and the
        // assertion compares against null.
        val opened = env.mixpanelEvent("inAppPageOpened") { it.getString("link name") == "smiles overview" }
        assertEquals("profile view", opened?.getString("opened from"))
    }

    /** Each entry opens its page, dialog or sign-in. */
    @Test
    fun theEntriesOpenTheirPages() {
        val home = device.onboard()
        // The drawer stays closed here, since performClick reaches the entries without the menu
        // being open.
        device.drawFrames(home)

        assertEquals(RewardShopActivity::class.java.name, home.startedBy(R.id.btn_smiles_shop)!!.component!!.className)
        assertEquals(LeaderBoardActivity::class.java.name, home.startedBy(R.id.btn_leaderboard)!!.component!!.className)
        // The FAQ entry starts a link rather than a screen, so its data string is compared with
        // the string resource.
        assertEquals(home.getString(R.string.link_faq), home.startedBy(R.id.faq)!!.dataString)
        // the boost is offered while location or ad tracking is not allowed
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.btn_smiles_boost).visibility)
        assertEquals(SmilesBoostActivity::class.java.name, home.startedBy(R.id.btn_smiles_boost)!!.component!!.className)
        assertEquals(SettingsActivity::class.java.name, home.startedBy(R.id.user_settings)!!.component!!.className)

        // Each dialog is dismissed inside dialogBy before the next entry is tapped.
        assertTrue(home.dialogBy(R.id.agb) is AgbFragmentDialog)
        assertTrue(home.dialogBy(R.id.impressum) is ImpressumFragmentDialog)
        assertTrue(home.dialogBy(R.id.privacy_policy) is PrivacyPolicyFragmentDialog)

        // inviting friends needs an account
        assertNull(home.startedBy(R.id.btn_invite))
        assertEquals(home.getString(R.string.message_invite_not_authorized),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        // ten taps on the version line bring up the developer settings
        val info = home.findViewById<View>(R.id.info)
        repeat(10) {
            // Down and up share one timestamp in each round, so every pair is an instant tap.
            val now = SystemClock.uptimeMillis()
            info.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            info.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        }
        device.drawFrames(home)
        // After the taps, the settings entry is visible and opens the developer dialog.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.settings).visibility)
        assertTrue(home.dialogBy(R.id.settings) is DeveloperFragment)

        // sign-in and registration open the sign-in page in the browser, whose answer comes back to the app
        val login = authorizeUri(home.startedBy(R.id.btn_login)!!)
        assertEquals("login", login.getQueryParameter("screen_hint"))
        // The authorize page's redirect_uri is turned back into a VIEW intent; its resolving to
        // Auth0's RedirectActivity shows that the app's manifest receives the answer.
        val callback = Intent(Intent.ACTION_VIEW, Uri.parse(login.getQueryParameter("redirect_uri")))
        assertEquals("com.auth0.android.provider.RedirectActivity",
            env.app.packageManager.resolveActivity(callback, 0)!!.activityInfo.name)
        // Registration differs from sign-in only in the screen_hint of the same authorize page.
        assertEquals("signup", authorizeUri(home.startedBy(R.id.btn_register)!!).getQueryParameter("screen_hint"))
    }

    /** The page Auth0's sign-in activity opens in the browser. */
    private fun authorizeUri(started: Intent): Uri {
        assertEquals("com.auth0.android.provider.AuthenticationActivity", started.component!!.className)
        // The authorize page travels as a Uri parcelable extra of Auth0's activity intent.
        return started.getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
    }

    /**
     * Once ads are ready the consent settings show; the CTR ring tells how often the user clicks the
     * ads seen, against the target.
     */
    @Test
    fun withAdsTheSettingsShowAndTheCtrRingCountsTheAdsSeen() {
        // developer settings: the ring from the first ad on
        PreferenceManager.getDefaultSharedPreferences(env.app).edit().putString("min_ads_to_show_ctr", "1").commit()
        val home = device.onboard()
        val ring = home.findViewById<View>(R.id.container_ctr)
        // Before any ad has been seen, the ring is gone.
        assertEquals(View.GONE, ring.visibility)
        // This polls up to 20 times and settles 500 ms whenever no premium ad is ready; the loop
        // itself never fails, so the visibility checks after it catch a missing ad.
        repeat(20) { if (!home.adsManager.hasAd(UsageType.PREMIUM)) device.settle(500) }
        device.drawFrames(home)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.user_settings).visibility)

        // an ad is watched without a click (as a rewarded-ad challenge shows it), then Home is in front again
        home.adsManager.showAd(home).subscribe()
        device.settle()
        device.tap(device.card(home, 1002).itemView)
        // Finishing the screen on top brings Home back to the front, where the ring is read.
        device.top!!.finish()
        device.settle()

        assertEquals(View.VISIBLE, ring.visibility)
        // With the threshold set to one ad, a single ad seen without a click shows the ring at
        // progress 0 along with the minimum text.
        assertEquals(0f, home.findViewById<CircleProgressBar>(R.id.pb_ctr).progress)
        assertEquals(home.getString(R.string.text_menu_ctr_min), text(home, R.id.tv_ctr_text))
    }

    /** After a sign-in the menu shows the account: name, nickname with its edit, logout. */
    @Test
    fun aSignedInUserSeesTheAccountEditsTheNicknameAndLogsOut() {
        device.onboard()
        // The nickname is stored on the backend while the user is still signed out; the restarted
        // Home must fetch it.
        RestAPI.userApi.setNickname(NicknameBody("annab")).blockingGet()
        // what a completed browser sign-in leaves on the device
        signedIn(givenName = "Anna", familyName = "Berg")

        // the next start
        device = Device()
        val home = device.launch(launcherIntent()) as HomeActivity
        device.settle()
        // The displayed name is built from the given_name and family_name claims of the saved
        // token.
        assertEquals("Anna Berg", text(home, R.id.tv_user))
        assertEquals("annab", text(home, R.id.tv_username))
        assertEquals("@annab", text(home, R.id.tv_nickname))
        assertFalse(home.findViewById<View>(R.id.btn_login).isShown)

        home.findViewById<View>(R.id.btn_edit_nickname).performClick()
        device.settle(500)
        // The edit dialog is found by its "set_nickname" tag; the cast fails if another fragment
        // holds that tag.
        val edit = home.supportFragmentManager.findFragmentByTag("set_nickname") as FragmentSetNickname
        edit.dialog!!.findViewById<EditText>(R.id.et_nickname).setText("annaberg")
        edit.dialog!!.findViewById<View>(R.id.btn_set_nickname).performClick()
        device.settle()
        // After a successful save the dialog is removed, and the header shows the new nickname
        // with its "@" prefix.
        assertNull(home.supportFragmentManager.findFragmentByTag("set_nickname"))
        assertEquals("@annaberg", text(home, R.id.tv_nickname))

        home.findViewById<View>(R.id.btn_logout).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the logout's queued work before the started intent and the
        // cleared udid are read.
        shadowOf(Looper.getMainLooper()).idle()
        val logout = shadowOf(env.app).nextStartedActivity
        assertEquals("com.auth0.android.provider.AuthenticationActivity", logout.component!!.className)
        assertNull(RestAPI.udid)
    }

    private fun signedIn(givenName: String, familyName: String) {
        // JWT parts are URL-safe Base64 without padding or line breaks, and NO_WRAP stops
        // android.util.Base64 from inserting newlines.
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        // The expiry is one hour ahead in milliseconds: 3600_000 ms.
        val expiresAt = System.currentTimeMillis() + 3600_000
        // The header declares alg none and the third part is empty, which gives an unsigned token;
        // exp is in seconds, so the millisecond expiry is divided by 1000.
        val jwt = part("{\"alg\":\"none\"}") + "." + part("{\"sub\":\"auth0|anna\",\"given_name\":\"$givenName\"," +
            "\"family_name\":\"$familyName\",\"exp\":${expiresAt / 1000}}") + "."
        val app = env.app
        // The client id and domain come from the app's own resources, so the credentials are
        // stored where the app's sign-in reads them.
        val account = Auth0(app.getString(R.string.com_auth0_client_id), app.getString(R.string.com_auth0_domain))
        // The same token serves as both id token and access token, with no refresh token and the
        // expiry matching exp.
        CredentialsManager(AuthenticationAPIClient(account), SharedPreferencesStorage(app))
            .saveCredentials(Credentials(jwt, jwt, "Bearer", null, Date(expiresAt), "openid profile email"))
    }
}
