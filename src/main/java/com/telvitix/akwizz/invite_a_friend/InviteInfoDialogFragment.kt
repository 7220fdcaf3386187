/*
 * Shows a frameless dialog whose content is a WebView that loads the page named by the
 * link_friends string resource. The style is set in onCreate, before the dialog is built.
 * onCreateView then inflates the data-bound layout, configures the WebView (JavaScript, DOM
 * storage, wide viewport, overview mode and third-party cookies) and starts the load.
 */
package com.telvitix.akwizz.invite_a_friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.telvitix.akwizz.R
import com.telvitix.akwizz.databinding.FragmentFriendsInfoBinding
import com.telvitix.akwizz.userscreen.dialogs.UserScreenWebView

class InviteInfoDialogFragment: DialogFragment() {
    private lateinit var binding: FragmentFriendsInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_friends_info, container, false)

        // Colour 0 is fully transparent, so the dialog's own background shows wherever the page
        // draws none.
        binding.webview.setBackgroundColor(0)
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.useWideViewPort = true
        binding.webview.settings.loadWithOverviewMode = true
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webview, true);


        // The UserScreenWebView client is only installed while an activity is attached; otherwise
        // the WebView keeps its default client.
        activity?.let {
            binding.webview.webViewClient = UserScreenWebView(it)
        }

        binding.webview.loadUrl( getString(R.string.link_friends))

        return binding.root
    }
}
