package com.telvitix.akwizz.userscreen.dialogs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebViewClient of the profile's web pages (leaderboard, reward shop, retention calendar, invite
 * info, legal pages): http and https links stay in the WebView, every other link (mailto:, tel:,
 * market:, intent: …) is handed to the app that handles it.
 */
class UserScreenWebView(private val activity: Activity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.scheme == "http" || uri.scheme == "https") {
            return false
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Log.w("UserScreenWebView", "no app for $uri")
        }
        return true
    }
}
