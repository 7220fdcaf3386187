/*
 * Shows the reward shop web page in a WebView and passes the user's token and device UDID in the
 * query string. Scripts on the page can close the activity or start login through a JavaScript
 * bridge. When login succeeds or returns locked, the page is loaded again with a newly read token.
 * Closing the screen clears the cached goal reward and plays the reverse slide animation.
 */
package com.telvitix.akwizz.rewardshop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.databinding.ActivityRewardsBinding
import com.telvitix.akwizz.leaderboard.LeaderboardViewModel
import com.telvitix.akwizz.leaderboard.LeaderboardViewModelFactory
import com.telvitix.akwizz.onboarding.AuthorizationActivity
import com.telvitix.akwizz.onboarding.service.AppAuthService
import com.telvitix.akwizz.userscreen.dialogs.UserScreenWebView
import com.telvitix.akwizz.util.BaseActivity
import javax.inject.Inject

class RewardShopActivity : BaseActivity() {

    companion object {
        /**
         * The screen opens with a slide-in animation, and finish plays the mirrored pair.
         */
        fun showRewardShop(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    RewardShopActivity::class.java
                )
            )
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    private lateinit var binding: ActivityRewardsBinding

    @Inject lateinit var userModel: IUserModel

    private lateinit var viewModel: LeaderboardViewModel

    @Inject
    lateinit var viewModelFactory: LeaderboardViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rewards)
        KwzApp.app.container.inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory).get(LeaderboardViewModel::class.java)
        // The client, settings and JavaScript bridge are set up before loadUrl, so the first page
        // load already has them.
        initWebView()
        showRewardShop()
    }

    private fun initWebView() {
        // A transparent background lets the layout behind show through while the page loads.
        binding.webview.setBackgroundColor(0x00000000);
        binding.webview.webChromeClient =
            object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)

                    // The bar hides only at exactly 100 and reappears for any lower value, so each
                    // new navigation shows it again.
                    if (newProgress == 100) binding.progressBar.visibility = View.GONE
                    else binding.progressBar.visibility = View.VISIBLE
                }
            }

        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.useWideViewPort = true
        binding.webview.settings.loadWithOverviewMode = true //zoom to fit

        // This lets pages in this WebView keep cookies set by other domains they load.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webview, true)
        binding.webview.webViewClient = UserScreenWebView(this)
        // Page scripts reach jsListener under the name TelviTixJI.
        binding.webview.addJavascriptInterface(jsListener, "TelviTixJI")
    }

    /**
     * A property initializer runs during construction, before onCreate. So jsListener is already
     * set when initWebView registers it, even though it is declared below. Bridge methods are
     * called off the main thread, which is why each one switches to the UI thread.
     */
    private val jsListener: Any =
        object {
            @JavascriptInterface
            fun finished() {
                // This goes through the overridden finish, so the goal reward cache is cleared and
                // the exit animation plays.
                this@RewardShopActivity.runOnUiThread { this@RewardShopActivity.finish() }
            }

            @JavascriptInterface
            fun login() {
                this@RewardShopActivity.runOnUiThread {
                    // The outcome arrives in onActivityResult under RC_AUTHORIZATION.
                    AuthorizationActivity.startAuthForResult(this@RewardShopActivity, false)
                }
            }
        }

    private fun showRewardShop() {
        // The UDID and token are read on each call, so reloading after login picks up the new
        // token.
        val udid = RestAPI.getUdid()
        val token = AppAuthService.getToken()
        // The result takes the form "<link>?env=<env>&idToken=<token>&deviceUDID=<udid>", with the
        // values inserted as they are.
        val url = String.format(
                "%s?env=%s&idToken=%s&deviceUDID=%s",
                getString(R.string.rewardshop_link),
                getString(R.string.env),
                token,
                udid
        )
        // Only the base link is logged, so the token and UDID stay out of the log.
        Log.d("RewardShopActivity", "open rewardshop with url: " + getString(R.string.rewardshop_link))

        binding.webview.loadUrl(url)
    }

    override fun finish() {
        super.finish()
        // This runs on every close path: back, the script's finished call or any other finish.
        Storage.clearGoalRewardFromCache()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        if (requestCode == AuthorizationActivity.RC_AUTHORIZATION) {
            // Success and locked both reload the page, failure shows a toast, and any other result
            // leaves the screen unchanged.
            if (result == AuthorizationActivity.RES_SUCCESS || result == AuthorizationActivity.RES_LOCKED) {
                showRewardShop()
            } else if (result == AuthorizationActivity.RES_FAIL) {
                Toast.makeText(
                    this,
                    "There are technical problems. Please try again later...",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
