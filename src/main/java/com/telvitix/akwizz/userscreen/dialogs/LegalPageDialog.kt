/*
 * Sets a frameless full-screen style on creation. Subclasses call showPage from onCreateView to
 * wire the close button, a progress bar driven by load progress and a UserScreenWebView client,
 * and then start the load.
 */
package com.telvitix.akwizz.userscreen.dialogs

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import com.telvitix.akwizz.R

/**
 * Full-screen dialog with one page of the legal texts (terms, imprint, privacy policy) and a close
 * button.
 */
abstract class LegalPageDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the full-screen theme applies to it.
        setStyle(STYLE_NO_FRAME, R.style.AppDialogTheme_FullScreen)
    }

    protected fun showPage(webview: WebView, progressBar: ProgressBar, btnClose: View, url: String) {
        // dismissAllowingStateLoss also closes the dialog after its state has been saved.
        btnClose.setOnClickListener { dismissAllowingStateLoss() }
        webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Any progress below 100 keeps the bar visible; it hides only at 100.
                progressBar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
            }
        }
        webview.webViewClient = UserScreenWebView(requireActivity())
        webview.loadUrl(url)
    }
}
