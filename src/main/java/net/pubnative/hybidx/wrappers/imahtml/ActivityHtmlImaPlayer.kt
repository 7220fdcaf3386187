/*
 * Full-screen activity that hosts the WebView HtmlVastWrapper prepared for a placement. It looks
 * up the container in HtmlVastWrapper.placements by the placement from the intent and detaches
 * that WebView from any earlier parent. It then uses the WebView as its content and tells the page
 * to start through JavaScript. The activity closes without animation when the container's
 * returnFromAdObserver emits, or at once if no container is registered. Links the page opens are
 * handed to an external ACTION_VIEW intent.
 */
package net.pubnative.hybidx.wrappers.imahtml

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ActivityHtmlImaPlayer : AppCompatActivity() {
    companion object {
        private const val EXTRA_PLACEMENT = "EXTRA_PLACEMENT"

        fun show(appContext: Context, placement: String) {
            val intent = Intent(appContext, ActivityHtmlImaPlayer::class.java)
            // NEW_TASK is needed because show starts the activity from an application context
            // rather than from an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra(EXTRA_PLACEMENT, placement)
            appContext.startActivity(intent)
        }
    }

    private var webView: WebView? = null
    private lateinit var placement: String
    private var returnSub: Disposable? = null

    /**
     * onResume also runs right after onCreate, so on first launch resumeAds is sent just after
     * showAds.
     */
    override fun onResume() {
        super.onResume()
        evaluateJS("window.resumeAds();")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives null, which toString turns into "null"; that key finds no
        // container, so the activity finishes.
        placement = intent.getStringExtra(EXTRA_PLACEMENT).toString()

        val container: HtmlImaContainer = HtmlVastWrapper.placements.get(placement)
            ?: run {
                // No container means the wrapper was disabled or never enabled, so there is
                // nothing to show.
                finish()
                overridePendingTransition(0, 0)
                return@onCreate
            }

        // A view can have only one parent, so the shared WebView must be detached from any earlier
        // activity before setContentView.
        webView = container.webView
        (webView?.parent as? ViewGroup)?.removeAllViews()
        setContentView(webView)

        // Any emission closes the player, whatever the Boolean value.
        returnSub = container.returnFromAdObserver
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                returnSub?.dispose()

                (webView?.parent as? ViewGroup)?.removeAllViews()
                finish()
                overridePendingTransition(0, 0)
            })

        webView?.webViewClient = object : WebViewClient() {
            // Every URL the page tries to load is opened outside and blocked in the WebView by
            // returning true; if no app can handle it, the click is silently dropped.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
                return true
            }
        }

        evaluateJS("window.showAds();")
    }

    override fun onDestroy() {
        super.onDestroy()

        // The WebView is detached rather than destroyed, because HtmlVastWrapper owns it and
        // destroys it in disable.
        returnSub?.dispose()

        (webView?.parent as? ViewGroup)?.removeAllViews()
    }

    private fun evaluateJS(javaScript: String) {
        webView?.evaluateJavascript(javaScript, null)
    }

    /**
     * Back is swallowed, so the player can only close through returnFromAdObserver.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {

    }
}
