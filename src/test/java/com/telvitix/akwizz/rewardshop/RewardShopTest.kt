/*
 * Opens the reward shop as a signed-in user and checks the URL its web view loads. It then calls
 * the page's JavaScript bridge as its script would: login must start the authorization screen for
 * a result, and finished must close the shop back to Home.
 */
package com.telvitix.akwizz.rewardshop

import android.net.Uri
import android.webkit.WebView
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.onboarding.AuthorizationActivity
import com.telvitix.akwizz.onboarding.service.AppAuthService
import com.telvitix.akwizz.userscreen.openFromMenu
import com.telvitix.akwizz.userscreen.signInAndRestart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reward shop, from the profile menu. */
@RunWith(RobolectricTestRunner::class)
class RewardShopTest {
    @get:Rule
    val env = BackendRule(synchronous = false)

    @Test
    fun theShopOpensForTheSignedInUserAndItsPageClosesIt() {
        val device = signInAndRestart()
        device.openFromMenu(device.top as HomeActivity, R.id.btn_smiles_shop)
        val shop = device.top as RewardShopActivity
        val webview = shop.findViewById<WebView>(R.id.webview)
        val url = Uri.parse(shadowOf(webview).lastLoadedUrl)
        assertEquals("/pages/rewardshop", url.path)
        assertEquals("de", url.getQueryParameter("env"))
        assertEquals(RestAPI.udid, url.getQueryParameter("deviceUDID"))
        assertEquals(AppAuthService.getToken(), url.getQueryParameter("idToken"))
        assertTrue(AppAuthService.getToken().isNotEmpty())

        // the page's script: the sign-in, then closing the shop
        val bridge = shadowOf(webview).getJavascriptInterface("TelviTixJI")
        // Invoked by reflection because the bridge is only reachable as the object registered
        // under its name.
        bridge.javaClass.getMethod("login").invoke(bridge)
        // Only peeked, so the entry stays for settle's follow. Follow matches it to the started
        // intent and gives the authorization screen the shop as caller, with this request code.
        val signIn = shadowOf(shop).peekNextStartedActivityForResult()
        assertEquals(AuthorizationActivity::class.java.name, signIn.intent.component!!.className)
        assertEquals(AuthorizationActivity.RC_AUTHORIZATION, signIn.requestCode)
        device.settle()

        bridge.javaClass.getMethod("finished").invoke(bridge)
        device.settle()
        // The shop's finish lets settle remove it from the stack and resume Home below it.
        assertTrue(device.top is HomeActivity)
    }
}
