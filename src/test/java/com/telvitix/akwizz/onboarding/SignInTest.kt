/*
 * Runs sign-up, sign-in and logout against the tenant pages shown in the installed browser, with
 * the backend rule answering them. signUp walks from the launcher through the login screen to the
 * tenant's sign-up form and consent, ending on Home. The first test checks that the signed-in name
 * reaches the menu and that the shop URL carries the same id token. The second logs out, fails
 * once with a wrong password, then signs in again.
 */
package com.telvitix.akwizz.onboarding

import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.R
import com.telvitix.akwizz.acceptAndConsent
import com.telvitix.akwizz.click
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.host.Browser
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.host.installBrowser
import com.telvitix.akwizz.launcherIntent
import com.telvitix.akwizz.onboarding.service.AppAuthService
import com.telvitix.akwizz.submitPage
import com.telvitix.akwizz.texts
import com.telvitix.akwizz.userscreen.openFromMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Base64

/** Sign-up, sign-in and logout through the Auth0 tenant's pages in the device's browser. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    /**
     * Each test instance gets a device with the browser installed before anything is launched.
     */
    private val device = Device().apply { installBrowser() }

    /** From the launcher: the login page's Registrieren, the tenant's sign-up page, then on to Home. */
    private fun signUp(): HomeActivity {
        device.launch(launcherIntent())
        device.click(R.id.btn_skip)
        device.click(R.id.btn_register)
        assertEquals("Registrieren", texts((device.top as Browser).window.decorView).first())
        device.submitPage("Registrieren", "given_name" to "Mia", "family_name" to "Sommer",
            "email" to "mia@example.org", "password" to "sonnenschein")
        device.acceptAndConsent()
        return device.top as HomeActivity
    }

    private fun userName(home: HomeActivity) = home.findViewById<TextView>(R.id.tv_user).text.toString()

    @Test
    fun aNewAccountIsSignedInAndTheMenuAndTheShopKnowIt() {
        val home = signUp()
        assertTrue(AppAuthService.isAuthorized())
        assertEquals("Mia Sommer", userName(home))

        device.openFromMenu(home, R.id.btn_smiles_shop)
        val url = Uri.parse(shadowOf(device.top!!.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        val idToken = url.getQueryParameter("idToken")!!
        assertEquals(AppAuthService.getToken(), idToken)
        // An id token is a JWT: its second dot-separated part is the base64url-encoded JSON
        // claims, decoded here to find the sign-up email.
        val claims = String(Base64.getUrlDecoder().decode(idToken.split(".")[1]))
        assertTrue(claims, "\"email\":\"mia@example.org\"" in claims)
    }

    @Test
    fun logoutSignsOutAndTheSameAccountSignsInAgainWithItsPassword() {
        val home = signUp()
        home.findViewById<View>(R.id.btn_logout).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.settle()
        // The backend records each request line, so the logout must have reached it as a GET to
        // /v2/logout.
        assertTrue(env.backend.received().any { it.startsWith("GET /v2/logout ") })
        assertFalse(AppAuthService.isAuthorized())
        // the device starts anew: registered again, opt-ins and consent, then Home; the menu's Anmelden
        assertTrue(device.top is OnboardingActivity)
        device.acceptAndConsent()
        val again = device.top as HomeActivity
        again.findViewById<View>(R.id.btn_login).performClick()
        device.settle()
        // A password other than the one signed up with, so the page shows its error and nothing is
        // authorized.
        device.submitPage("Anmelden", "email" to "mia@example.org", "password" to "regenwetter")
        assertTrue("Falsche E-Mail-Adresse oder falsches Passwort." in texts(device.top!!.window.decorView))
        assertFalse(AppAuthService.isAuthorized())

        // Only the password is submitted this time; the email is not passed again.
        device.submitPage("Anmelden", "password" to "sonnenschein")
        assertTrue(AppAuthService.isAuthorized())
        // the next start shows the same account
        assertEquals("Mia Sommer", userName(Device().launch(launcherIntent()) as HomeActivity))
    }
}
