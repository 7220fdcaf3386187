package com.telvitix.akwizz

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.host.Browser
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.optin.OptinsAdapter
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

/** What a user does on the device, for the tests. */

fun launcherIntent(): Intent = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }

/** Taps the view with [id] on the screen in front. */
fun Device.click(id: Int) {
    top!!.findViewById<View>(id).performClick()
    settle()
}

/** The texts a user sees under [view]. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** On the login page after the intro: play now, accept the opt-ins (without [optional], only the required ones), give consent. */
fun Device.playNowAcceptAndConsent(optional: Boolean = true) {
    click(R.id.button_play)
    acceptAndConsent(optional)
}

/** Accepts the opt-ins the onboarding asks for (without [optional], only the required ones), then gives consent when asked (the first time). */
fun Device.acceptAndConsent(optional: Boolean = true) {
    val optins = (top as FragmentActivity).supportFragmentManager.findFragmentByTag("optins") as DialogFragment
    val list = optins.dialog!!.findViewById<RecyclerView>(R.id.cb_optins_list)
    val shown = (list.adapter as OptinsAdapter).optins
    (0 until list.childCount).filter { optional || shown[it].required }.forEach { list.getChildAt(it).findViewById<CheckBox>(R.id.cb).performClick() }
    optins.dialog!!.findViewById<View>(R.id.btn_ok).performClick()
    settle()
    ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
    settle()
}

/** A first start from the launcher through the onboarding; ends on Home. */
fun Device.onboard(): HomeActivity {
    launch(launcherIntent())
    click(R.id.btn_skip)
    playNowAcceptAndConsent()
    assertTrue(top is HomeActivity)
    return top as HomeActivity
}

/**
 * On the web page in the browser: types [fields] (field name to text), then taps the button [button]; waits for what
 * the answer leads to (a sign-in's calls back in the app).
 */
fun Device.submitPage(button: String, vararg fields: Pair<String, String>) {
    val page = (top as Browser).window.decorView
    fields.forEach { (name, text) -> page.findViewWithTag<EditText>(name).setText(text) }
    fun buttons(view: View): List<Button> =
        if (view is Button) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { buttons(g.getChildAt(it)) } } ?: emptyList()
    buttons(page).single { it.text == button }.performClick()
    settle(4000)
}
