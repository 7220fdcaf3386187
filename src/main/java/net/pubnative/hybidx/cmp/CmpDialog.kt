/*
 * Shows a consent page in a WebView inside a frameless dialog and stores what the user chooses.
 * The page URL comes from a string resource, with the app's display name added as the app query
 * parameter. The page reports back through a JavaScript bridge named PNJI. The dialog then writes
 * IAB TCF keys to the default shared preferences, runs the callback held in the companion object
 * and dismisses itself. show must store that callback before the dialog is created, because each
 * instance captures it at construction and onDestroy uses that copy to decide whether to clear the
 * shared one.
 */
package net.pubnative.hybidx.cmp

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import de.zalvatra.ads.R

class CmpDialog() : DialogFragment() {

    private lateinit var webView: WebView

    /**
     * Captured when the instance is constructed, so onDestroy can tell whether a later show call
     * has replaced the companion callback.
     */
    private val shownCallback = onConsentUpdated

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.LibDialogTheme);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Throws a NullPointerException when the fragment has no activity, because the WebView is
        // built with the activity as its context.
        webView = activity?.let { WebView(it) }!!

        initWebview()
        // Uri.encode escapes characters such as spaces or ampersands in the app name so they
        // cannot break the query string.
        webView.loadUrl(getString(R.string.hybidx_cmp_url) + "?app=" + Uri.encode(getApplicationName(webView.context)))
        return webView
    }

    private fun getApplicationName(context: Context): String {
        val applicationInfo = context.getApplicationInfo()
        val stringId = applicationInfo.labelRes
        // A labelRes of 0 means the label is not a string resource, so the raw nonLocalizedLabel
        // is used instead.
        return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(
            stringId
        )
    }

    private fun initWebview() {
        // A colour of zero has zero alpha, so the WebView background is fully transparent.
        webView.setBackgroundColor(0x00000000)

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.useWideViewPort = true

        webView.settings.loadWithOverviewMode = true
        setJSInterface(webView)
    }

    private fun setJSInterface(webView: WebView) {
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun consentUpdated(userConsent: String, externalPartnerList: String, allPurposeIdsAllowed: String, cmpVersion: String) {

                // The page passes the flag as text, and only the exact string "true" counts as
                // allowed.
                saveConsent(userConsent, externalPartnerList, allPurposeIdsAllowed == "true", cmpVersion)
                // This reads the companion callback at call time, so a newer show call's callback
                // runs rather than shownCallback.
                onConsentUpdated?.let { it() }
                this@CmpDialog.dismiss()
            }
        }, "PNJI")
    }

    private fun saveConsent(userConsent: String, externalPartnerList: String, allPurposeIdsAllowed: Boolean, cmpVersion: String) {
        val context = this@CmpDialog.webView.context
        // The IAB TCF keys in the default preferences, where HyBidXImpl reads the consent.
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit().apply {
            putString("IABTCF_TCString", userConsent)
            putString("IABTCF_AddtlConsent", externalPartnerList)
            putInt("IABTCF_gdprApplies", 1)
            // A version that is not numeric is skipped, which leaves any earlier stored
            // IABTCF_CmpSdkVersion in place.
            cmpVersion.toIntOrNull()?.let { putInt("IABTCF_CmpSdkVersion", it) }
            // When not all purposes are allowed, the key is removed rather than filled with zeros.
            if (allPurposeIdsAllowed) putString("IABTCF_PurposeConsents", "1111111111") else remove("IABTCF_PurposeConsents")
        }.apply()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is held in the companion object, so it is cleared here to stop it outliving
        // this dialog, unless the dialog is being recreated or a newer show replaced it.
        if (activity?.isChangingConfigurations != true && onConsentUpdated === shownCallback) {
            onConsentUpdated = null
        }
    }

    companion object {
        private var onConsentUpdated: (() -> Unit)? = null

        /**
         * The callback is stored before the dialog is constructed, so the new instance captures it
         * in shownCallback.
         */
        fun show(activity: AppCompatActivity, fm: FragmentManager, onConsentUpdated: () -> Unit) {
            CmpDialog.onConsentUpdated = onConsentUpdated

            CmpDialog().apply {
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, but the add can then be lost on restore.
                fm.beginTransaction().add(this, "cmp_management").commitAllowingStateLoss()
            }
        }
    }
}
