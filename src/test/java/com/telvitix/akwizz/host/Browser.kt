package com.telvitix.akwizz.host

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The device's web browser: a screen the app's links open in (the user comes back with back). It fetches the page of
 * its VIEW intent and shows it as plain views: headings and paragraphs as text, a form's fields as text fields tagged
 * with their names, its buttons as buttons, which post the form. A page that moves on by itself (meta refresh) is
 * followed: to the next web page, or out of the browser as a VIEW intent (an app's callback, e.g. after a sign-in).
 */
class Browser : Activity() {
    private val http = OkHttpClient()
    private lateinit var content: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 96, 48, 48)
            setBackgroundColor(Color.WHITE)
        }
        setContentView(content)
        open(intent.dataString!!, null)
    }

    private fun open(url: String, form: FormBody?) {
        val page = try {
            http.newCall(Request.Builder().url(url).apply { form?.let { post(it) } }.build()).execute().use { it.body!!.string() }
        } catch (e: Exception) {
            "<h1>Die Seite ist nicht erreichbar</h1><p>$e</p>"
        }
        val next = Regex("<meta http-equiv=\"refresh\" content=\"\\d+;url=([^\"]*)\"").find(page)?.groupValues?.get(1)?.let(::unescape)
        when {
            next == null -> show(url, page)
            next.startsWith("http") -> open(url.toHttpUrl().resolve(next).toString(), null)
            else -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(next)).addCategory(Intent.CATEGORY_BROWSABLE))
        }
    }

    private fun show(url: String, page: String) {
        content.removeAllViews()
        val hidden = LinkedHashMap<String, String>()
        var action = url
        var label = ""
        for (element in Regex("<(h1|p|label|input|button|form)\\b([^>]*)>([^<]*)").findAll(page)) {
            val (name, attributes, text) = element.destructured
            val attr = Regex("(\\w+)=\"([^\"]*)\"").findAll(attributes).associate { it.groupValues[1] to unescape(it.groupValues[2]) }
            when (name) {
                "h1" -> content.addView(TextView(this).apply { this.text = unescape(text); textSize = 24f; setTypeface(null, Typeface.BOLD) })
                "p" -> content.addView(TextView(this).apply {
                    this.text = unescape(text)
                    if (attr["class"] == "error") setTextColor(Color.RED)
                })
                "label" -> label = unescape(text).trim()
                "form" -> action = url.toHttpUrl().resolve(attr["action"] ?: "")!!.toString()
                "input" -> if (attr["type"] == "hidden") hidden[attr["name"]!!] = attr["value"] ?: "" else content.addView(EditText(this).apply {
                    tag = attr["name"]
                    hint = label
                    setText(attr["value"])
                    if (attr["type"] == "password") inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                })
                "button" -> content.addView(Button(this).apply {
                    this.text = unescape(text)
                    val target = action
                    setOnClickListener {
                        val form = FormBody.Builder()
                        hidden.forEach { (k, v) -> form.add(k, v) }
                        for (i in 0 until content.childCount) (content.getChildAt(i) as? EditText)?.let { form.add(it.tag as String, it.text.toString()) }
                        open(target, form.build())
                    }
                })
            }
        }
    }

    private fun unescape(s: String) = s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
}

/** Installs [Browser] as the device's browser for web links; it offers apps no Custom Tabs service to bind. */
fun Device.installBrowser() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
    val pm = shadowOf(app.packageManager)
    val component = ComponentName(app.packageName, Browser::class.java.name)
    pm.addActivityIfNotPresent(component)
    for (scheme in listOf("http", "https")) {
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme(scheme)
        })
    }
}
