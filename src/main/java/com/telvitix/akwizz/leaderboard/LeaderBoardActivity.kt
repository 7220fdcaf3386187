/*
 * Shows a web leaderboard in a WebView, asking for a nickname first when the user has none.
 * onCreate binds the layout, injects the factory, builds the view model and sets up the WebView,
 * then observes the user. Each user value either opens the nickname fragment or loads the
 * leaderboard URL, with the user id hash when there is one. The nickname callbacks either load the
 * page and show an explanation dialog, or close the activity. The companion launcher and finish()
 * use mirrored slide animations.
 */
package com.telvitix.akwizz.leaderboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.databinding.ActivityLeaderboardBinding
import com.telvitix.akwizz.invite_a_friend.FragmentSetNickname
import com.telvitix.akwizz.userscreen.dialogs.UserScreenWebView
import com.telvitix.akwizz.util.BaseActivity
import com.telvitix.akwizz.util.showInfoDialog
import javax.inject.Inject

class LeaderBoardActivity : BaseActivity(), FragmentSetNickname.SetNicknameCallback {

    private lateinit var binding: ActivityLeaderboardBinding

    @Inject
    lateinit var viewModelFactory : LeaderboardViewModelFactory
    private lateinit var viewModel : LeaderboardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_leaderboard)
        // Injection has to happen before the next line, because reading the lateinit
        // viewModelFactory before it is set throws.
        KwzApp.app.container.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[LeaderboardViewModel::class.java]

        initWebView()

        // This runs on every user emission, so a later user update with a nickname reloads the
        // page.
        viewModel.userLiveData.observe(this){
            if (it?.nickname.isNullOrEmpty()){
                showSetNickname()
            } else {
                showLeaderboard(it?.userIdHash)
            }
        }
    }

    private fun initWebView(){
        // A fully transparent ARGB colour lets the layout behind show through while the page
        // loads.
        binding.webview.setBackgroundColor(0x00000000)
        binding.webview.webChromeClient = object : WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Only a finished load (100) hides the progress bar; any lower value shows it
                // again, so each new load brings it back.
                if (newProgress == 100) {
                    // hide loading animation
                    binding.progressBar.visibility = View.GONE
                } else {
                    // show loading animation
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
        }

        // JavaScript and DOM storage are on for the page; wide viewport plus overview mode scales
        // the page to the screen width.
        binding.webview.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webview, true)

        // The page loads only after the WebView client is set, because showLeaderboard runs later
        // from the observer or a callback.
        binding.webview.webViewClient = UserScreenWebView(this)
    }

    private fun showSetNickname(){
        FragmentSetNickname.showSetNickname(
            supportFragmentManager,
            null,
            getString(R.string.text_leaderboards_nickname_description),
            getString(R.string.text_leaderboards_nickname_description_footnote))
    }

    private fun showLeaderboard(hash: String?){
        // A non-null hash, even an empty one, is formatted into the hashed link; only null falls
        // back to the plain link.
        if (hash != null){

            binding.webview.loadUrl(
                getString(R.string.link_leaderboard_hash, hash))
        } else {
            binding.webview.loadUrl(
                getString(R.string.link_leaderboard))
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onSetNickname(nickname: String) {
        // The hash is read from the latest LiveData value, which is null if no user has been
        // posted yet, and then the plain link is loaded.
        if (!nickname.isNullOrEmpty()){
            val hash = viewModel.userLiveData.value?.userIdHash
            showLeaderboard(hash)
            showInfoDialog(
                this,
                getString(R.string.title_default_attention_headline),
                getString(R.string.text_leaderboards_explanation, nickname),
            )
        } else finish()
    }

    override fun onSetNicknameCancel() = finish()

    companion object {
        fun showLeaderboardActivity(activity : Activity) {
            activity.startActivity(Intent(activity, LeaderBoardActivity::class.java))
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

}
