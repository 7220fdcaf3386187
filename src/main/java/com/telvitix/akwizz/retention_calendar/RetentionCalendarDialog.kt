/*
 * Shows a full-screen dialog that hosts a web page in a WebView and lets that page drive native
 * behaviour through a JavaScript bridge exposed as window.TelviTixJI. The page is loaded with the
 * device udid from the view model. When the page asks for a native challenge without an sdkType,
 * the dialog plays an ad through AdsManager and answers with window.eventReady() and
 * window.eventComplete(). Ad events are routed by type into tracking calls that look up a campaign
 * through the view model and pass it to SpecialEventsService. The single ad subscription lives in
 * rtaSub: it is replaced on each new ad and disposed when the view is destroyed.
 */
package com.telvitix.akwizz.retention_calendar

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.databinding.FragmentRetentionCalendarBinding
import com.telvitix.akwizz.internal_config.InternalConfig
import com.telvitix.akwizz.userscreen.dialogs.UserScreenWebView
import com.telvitix.akwizz.util.toast

import de.zalvatra.ads.AdEvent
import de.zalvatra.ads.AdsManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity

import org.json.JSONObject

/**
 * Retention Calendar Popup Window
 */
class RetentionCalendarDialog : DialogFragment() {
    /**
     * Log tag used by the bridge callbacks.
     */
    private val TAG = "RetentionCalendarDialog"

    /**
     * Filled by the inject call in onCreate, which must run before onCreateView reads it.
     */
    @Inject
    lateinit var viewModelProvider: RetentionCalendarViewModelFactory

    /**
     * Assigned in onCreateView, so onDismiss and the ad tracking rely on the view having been
     * created.
     */
    lateinit var viewModel: RetentionCalendarViewModel

    @Inject
    lateinit var adsManager: AdsManager

    /**
     * Set only when the hosting activity implements the interface, and cleared after the first
     * dismiss so it fires at most once.
     */
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    private lateinit var binding: FragmentRetentionCalendarBinding

    /**
     * Applies the frameless full-screen style and injects dependencies before any view is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialogTheme_FullScreen)

        KwzApp.app.container.inject(this)

        if (activity is DialogInterface.OnDismissListener) {
            onDismissListener = activity as DialogInterface.OnDismissListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_retention_calendar, container, false)
        // Scoped to this fragment, so a recreated view gets the same view model back.
        viewModel = ViewModelProvider(this, viewModelProvider).get(RetentionCalendarViewModel::class.java)

        // A colour value of 0 is fully transparent, so the dialog theme shows through until the
        // page paints.
        binding.webview.setBackgroundColor(0)

        binding.webview.webChromeClient = object : WebChromeClient() {
            // The progress bar stays visible while progress is below 100 and is hidden once the
            // page reports 100.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
        }
        // JavaScript is needed for the bridge, and DOM storage for the page's own storage; the two
        // viewport settings fit the page to the screen width.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.useWideViewPort = true
        binding.webview.settings.loadWithOverviewMode = true
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(binding.webview, true)
        // The client is installed only while the fragment is attached to an activity.
        activity?.let {
            binding.webview.webViewClient = UserScreenWebView(it)
        }
        // The interface is registered before loadUrl so the first page's scripts can already see
        // window.TelviTixJI.
        setJSInterface()
        // The URL comes from the link_retention string resource, formatted with the device udid.
        binding.webview.loadUrl(getString(R.string.link_retention, viewModel.getUdid()))

        // The allowing-state-loss variant lets the close button work even after the activity has
        // saved its state.
        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    /**
     * Order: super first, then the view model's close work, then the host's listener, which is
     * dropped afterwards.
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        viewModel.onClose()
        onDismissListener?.onDismiss(dialogInterface)
        onDismissListener = null
    }

    /**
     * Stops ad callbacks from reaching a binding whose view is gone.
     */
    override fun onDestroyView() {
        rtaSub?.let { if (!it.isDisposed) it.dispose() }
        rtaSub = null
        super.onDestroyView()
    }

    /**
     * WebView calls these methods on a background thread, so anything that touches views or the
     * dialog switches to the activity's UI thread first.
     */
    private fun setJSInterface() {
        binding.webview.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun goalurl() {
                Log.d(TAG, "goalUrl")
            }

            @JavascriptInterface
            fun getCurrentCampaign(): String {
                return ""
            }

            @JavascriptInterface
            fun challengeReady(json: String) {
                Log.d(TAG, "challengeReady")
            }

            @JavascriptInterface
            fun challengeCompleted(code: Int) {
                Log.d(TAG, "challengeCompleted")

            }

            // Dismisses on the UI thread; if the fragment is detached, nothing happens.
            @JavascriptInterface
            fun finished() {
                activity?.runOnUiThread { dismiss() }
                Log.d(TAG, "completing challenge now")
            }

            // Detaches the bridge from the WebView while leaving the page on screen.
            @JavascriptInterface
            fun fatalError(error: String) {
                activity?.let { context ->
                    context.runOnUiThread {
                        binding.webview.removeJavascriptInterface("TelviTixJI")
                    }
                }
            }

            @JavascriptInterface
            fun projectName(): String {
                return getString(R.string.project_name)
            }

            @JavascriptInterface
            fun appName(): String {
                return getString(R.string.app_name)
            }

            // For example, {"type":"native"} plays an ad, {"type":"native","sdkType":"x"} only
            // shows a toast, and {"type":"web"} shows a toast and sends eventReady then
            // eventComplete at once so the page does not wait. Input that is not valid JSON makes
            // the JSONObject constructor throw.
            @JavascriptInterface
            fun nativeChallenge(jsonString: String) {
                Log.d(TAG, "native challenge : $jsonString")
                val jsonOBJ = JSONObject(jsonString)
                when (jsonOBJ.optString("type")) {
                    "native" -> {
                        // With "" as the default, a missing sdkType is treated the same as an
                        // empty one.
                        when (jsonOBJ.optString("sdkType", "")) {
                            "" -> showRta()
                            else -> {
                                activity?.run {
                                    runOnUiThread {
                                        Toast.makeText(
                                            activity, "This 'sdkType' is not supported in calendar",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            }
                        }

                    }
                    else -> {
                        activity?.run {
                            runOnUiThread {
                                Toast.makeText(
                                    activity, "This challenge 'type' is not supported in calendar",
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                                evaluateJS("window.eventReady();")
                                evaluateJS("window.eventComplete();")
                            }
                        }
                    }
                }
            }

            // Returns true for challengeType "web" or "native" and false for anything else,
            // including a missing key.
            @JavascriptInterface
            fun isNativeChallenge(jsonString: String): Boolean {
                Log.d(TAG, "is native challenge : $jsonString")

                return when (JSONObject(jsonString).optString("challengeType")) {
                    "web" -> true
                    "native" -> true
                    else -> false
                }
            }

            @JavascriptInterface
            fun call2Action() {
                Log.d(TAG, "call2action")
            }

            @JavascriptInterface
            fun call2ActionClicked() {
                Log.d(TAG, "call2action clicked")
            }

        }, "TelviTixJI")
    }

    /**
     * The one active ad stream, shared by showRta and onDestroyView.
     */
    private var rtaSub: Disposable? = null
    /**
     * Runs on the UI thread and disposes any earlier subscription, so only one ad stream is
     * observed at a time. eventReady is sent right after subscribing, before any ad event arrives.
     * Both an error and normal completion end in eventComplete, so the page is always told that
     * the ad is over.
     */
    private fun showRta() {

        activity?.let { context ->
            context.runOnUiThread {
                rtaSub?.let { if (!it.isDisposed) it.dispose() }
                rtaSub = adsManager.showAd(requireActivity())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { event -> onAdEvent(event) },
                        { error -> onAdsComplete() },
                        { onAdsComplete() }
                    )
                evaluateJS("window.eventReady();")
            }
        }
    }

    /**
     * Tells the page that the native challenge has ended.
     */
    fun onAdsComplete() = evaluateJS("window.eventComplete();")

    /**
     * Routes each ad event by its type: an open event only shows a debug toast, while finish,
     * cancel and error events are tracked.
     */
    fun onAdEvent(adEvent: AdEvent) = when (adEvent) {
        is AdEvent.AdOpenEvent -> onAdOpen(adEvent)
        is AdEvent.AdCancelEvent -> onAdCancel(adEvent)
        is AdEvent.AdErrorEvent -> onAdError(adEvent)
        is AdEvent.AdFinishEvent -> onAdFinish(adEvent)
    }


    /**
     * The toast appears only when internal debug toasts are enabled and the fragment is attached.
     */
    private fun onAdOpen(event: AdEvent.AdOpenEvent) {
        activity?.let { context ->
            if (InternalConfig.debugToastsEnabled())
                context.toast(event.adOpportunity.toString(), Toast.LENGTH_LONG)
        }
    }

    private fun onAdFinish(event: AdEvent.AdFinishEvent) =
        trackAdop(event.adOpportunity, event.telvitixPlacement)


    /**
     * Looks up a fixed campaign on the io scheduler and handles the result on the main thread. On
     * success it passes the campaign, its first challenge (null if the campaign has none) and the
     * user. If the lookup fails, it tracks with only the opportunity, placement and ad user data.
     */
    private fun trackAdop(adop: AdOpportunity, placement: String) =
        viewModel.findCampaignById(1761542616)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ campaign ->
                SpecialEventsService.trackAdOpportunity(
                    adop, placement,
                    campaign.challenges?.firstOrNull(), campaign, viewModel.getUser(), adsManager.userData
                )
            }, {
                SpecialEventsService.trackAdOpportunity(
                    adop, placement, userData = adsManager.userData
                )
            })

    /**
     * A cancel is tracked as a copy of the opportunity with its action set to CANCELLED.
     */
    private fun onAdCancel(event: AdEvent.AdCancelEvent) {
        val placement = event.telvitixPlacement
        trackAdop(
            event.adOpportunity.copy(adAction = AdAction.CANCELLED),
            placement
        )
    }

    /**
     * The opportunity may be null; in that case the error is only logged and nothing is tracked.
     */
    private fun onAdError(event: AdEvent.AdErrorEvent) {
        val adop = event.adOpportunity
        val error = event.throwable
        Log.d("test", error.message ?: error.localizedMessage)
        if (adop != null)
            trackAdop(adop.copy(adAction = AdAction.ERROR), event.telvitixPlacement)
    }

    /**
     * The result callback is null, so script return values are ignored. All callers run this on
     * the main thread.
     */
    private fun evaluateJS(js: String) = binding.webview.evaluateJavascript(js, null)
}
