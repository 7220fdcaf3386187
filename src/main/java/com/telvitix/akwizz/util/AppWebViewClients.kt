/*
 * Shows the given progress bar when a page starts loading and hides it when the page finishes. The
 * class is open so that subclasses can add their own handling.
 */
package com.telvitix.akwizz.util

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * The app's WebViewClient: shows the progress bar while a page loads.
 */
open class AppWebViewClients(private val progressBar: ProgressBar) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressBar.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // The bar stays hidden until the next onPageStarted.
        progressBar.visibility = View.GONE
    }
}
