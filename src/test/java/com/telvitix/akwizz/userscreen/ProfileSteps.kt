package com.telvitix.akwizz.userscreen

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.auth0.android.result.Credentials
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.launcherIntent
import com.telvitix.akwizz.onboard
import com.telvitix.akwizz.onboarding.service.AppAuthService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Base64
import java.util.Date

/** Steps of the profile pages' tests: the user's sign-in, the profile menu, other people's part on the backend. */

/** An unsigned JWT with the sign-in's claims for Kim Berg. */
private fun token(): String {
    fun part(json: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
    return part("""{"alg":"none","typ":"JWT"}""") + "." +
        part("""{"sub":"auth0|kim","email":"kim@example.org","email_verified":"true","given_name":"Kim","family_name":"Berg"}""") + "."
}

/** The user signed in on this device: the sign-in's credentials are stored. */
fun signedIn() {
    AppAuthService.getCredentialsManager().saveCredentials(
        Credentials(token(), token(), "Bearer", "refresh-token", Date(System.currentTimeMillis() + 3_600_000),
            "openid profile email"))
}

/** A device that went through the onboarding, then the user signed in and starts the app again; ends on Home. */
fun signInAndRestart(): Device {
    Device().onboard()
    signedIn()
    val device = Device()
    device.launch(launcherIntent())
    check(device.top is HomeActivity) { "not on Home: ${device.stack.map { it.get() }}" }
    return device
}

/** Taps the profile menu's entry [id] on Home, as the user does. */
fun Device.openFromMenu(home: HomeActivity, id: Int) {
    home.findViewById<View>(id).performClick()
    settle()
}

/** The dialog fragment shown under [tag] on the screen in front. */
fun Device.dialog(tag: String): DialogFragment =
    (top as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment

/**
 * Another device (or a partner's server) talking to the backend stand-in at [base]: what other people
 * do that the user's screens then show.
 */
class OtherSide(private val base: String) {
    private val http = OkHttpClient()

    fun call(method: String, path: String, udid: String?, body: String? = null): String {
        val request = Request.Builder().url(base + path.removePrefix("/"))
            .method(method, body?.toRequestBody("application/json".toMediaType()))
        if (udid != null) {
            request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString("$udid:".toByteArray()))
        }
        http.newCall(request.build()).execute().use {
            val text = it.body!!.string()
            check(it.isSuccessful) { "$method $path: ${it.code} $text" }
            return text
        }
    }

    private fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

    /** A new device registers, answers the invitation of the user with [influencerHash] and takes [nickname]. */
    fun friendJoins(udid: String, influencerHash: String, nickname: String) {
        call("POST", "api/v2/user/register/", null, """{"udid":"$udid","adId":"ad-$udid"}""")
        call("POST", "api/v5/user/invites/", udid, """{"influencer":{"userIdHash":"$influencerHash"}}""")
        takeNickname(udid, nickname)
    }

    fun takeNickname(udid: String, nickname: String) {
        call("POST", "api/v5/user/details/", udid, """{"nickname":"$nickname"}""")
    }

    /** The device [udid] opens the partner page of the callback challenge 2004; returns its tracking token. */
    fun startCallbackChallenge(udid: String): String =
        json(call("GET", "api/v5/goto/redirect?campaignId=1002&challengeId=2004", udid))["hashKey"].asString

    /** The partner reports the goal reached: the smiles are confirmed. */
    fun partnerConfirms(token: String) {
        call("GET", "landing/2004/goal?token=$token", null)
    }

    /** The app reports the challenge done before the partner did: the smiles are being validated. */
    fun reportedDone(udid: String, token: String) {
        call("POST", "api/tracker/", udid,
            """[{"eventObject":"$token","eventAction":"oneoff_complete_provisional","eventTimestampString":"${System.currentTimeMillis()}"}]""")
    }
}
