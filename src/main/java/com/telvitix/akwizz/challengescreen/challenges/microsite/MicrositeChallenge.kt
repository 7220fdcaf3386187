/*
 * Runs one web-based challenge and reports its outcome. It builds the target URL, first fetching
 * redirection data through the view model and filling in user and ad placeholders when the
 * campaign has no hash key. It then opens that URL in an embedded WebView, a Custom Tab or the
 * system browser. The component's reward mechanism decides the result: page scripts can call the
 * bridge, the WebView client matches navigations against goal, abort and remove URLs, and back
 * presses or returns from an external browser compare the time since openedPageTime with a random
 * necessarySecs. Shared fields such as openedPageTime, paused, directPageOpened and the launched
 * flags carry state from the opening paths to onResume and onBackPressed.
 */
package com.telvitix.akwizz.challengescreen.challenges.microsite

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.gson.GsonBuilder
import com.telvitix.akwizz.AppModel
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.challengescreen.challenges.ActivityAbstractChallenge
import com.telvitix.akwizz.challengescreen.challenges.microsite.WebChallengeComponent.Browser.CUSTOM
import com.telvitix.akwizz.challengescreen.challenges.microsite.WebChallengeComponent.Browser.INTERN
import com.telvitix.akwizz.challengescreen.challenges.microsite.WebChallengeComponent.Browser.SYSTEM
import com.telvitix.akwizz.challengescreen.challenges.microsite.WebChallengeComponent.RewardMechanism.ALWAYS
import com.telvitix.akwizz.challengescreen.challenges.microsite.WebChallengeComponent.RewardMechanism.CALLBACK
import com.telvitix.akwizz.challengescreen.challenges.microsite.WebChallengeComponent.RewardMechanism.NEVER
import com.telvitix.akwizz.challengescreen.challenges.microsite.WebChallengeComponent.RewardMechanism.ONCLICK
import com.telvitix.akwizz.challengescreen.challenges.microsite.WebChallengeComponent.RewardMechanism.ONGOAL
import com.telvitix.akwizz.challengescreen.challenges.microsite.helpers.CustomTabsHelper
import com.telvitix.akwizz.challengescreen.challenges.phonevalidation.ActivityPhoneValidationChallenge
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.model.OfferwallCampaign
import com.telvitix.akwizz.data.model.RedirectionData
import com.telvitix.akwizz.data.model.VisitedMicrosite
import com.telvitix.akwizz.data.model.toJsonString
import com.telvitix.akwizz.databinding.ActivityMicrositeChallengeBinding
import com.telvitix.akwizz.util.Status
import com.telvitix.akwizz.util.AppWebViewClients
import de.zalvatra.ads.AdsManager
import java.lang.System.currentTimeMillis
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

/**
 * Activity for a single microsite challenge; the outcome calls it makes (completeChallenge,
 * failChallenge, cancelChallengeWithRemove, cancelChallengeWithRefresh) are inherited from
 * ActivityAbstractChallenge, and cancelChallenge is overridden below.
 */
class MicrositeChallenge : ActivityAbstractChallenge() {
    /**
     * Filled by the inject call in onCreate; its userData supplies the consent string, age and
     * gender substituted into redirect URLs, so it must not be read before injection.
     */
    @Inject
    lateinit var adsManager: AdsManager

    private lateinit var binding: ActivityMicrositeChallengeBinding
    private lateinit var campaign: AbstractCampaign
    private lateinit var challenge: AbstractChallenge
    /**
     * Challenge settings read from the intent; its browser, rewardMechanism and goal URLs drive
     * every branch below, and its url is overwritten once redirection data arrives.
     */
    private lateinit var web: WebChallengeComponent

    private lateinit var viewModel: MicrositeViewModel
    /**
     * Set when an external browser was started, so that onResume after a pause knows the user is
     * returning from that browser and settles the outcome.
     */
    private var customTabsLaunched = false
    private var systemBrowserLaunched = false

    /**
     * Becomes true together with openedPageTime when the first page finishes loading in the
     * embedded WebView.
     */
    internal var internalBrowserLoaded = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_microsite_challenge)
        KwzApp.app.container.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[MicrositeViewModel::class.java]

        // All four extras must be present, as written by startMicrositeChallenge; a missing one
        // makes the non-null cast throw.
        web = intent.getSerializableExtra(ARG_COMPONENT) as WebChallengeComponent
        challenge = intent.extras?.getSerializable(ARGS_CHALLENGE) as AbstractChallenge
        campaign = intent.extras?.getSerializable(ARGS_CAMPAIGN) as AbstractCampaign
        upselling = intent.extras?.getSerializable(ARGS_UPSELLING) as Boolean

        // The JavaScript bridge is registered here, before any page is loaded, so the first page
        // can already call it.
        initWebView()

        // Kept as a mutable list because the timer task removes each text it shows, so no text
        // repeats within one activity instance.
        anfeuertexte = resources.getStringArray(R.array.anfeuertexte).toMutableList()
        getRedirectionAndStartChallenge()
    }

    /**
     * Without a hash key the start is asynchronous: startChallenge then runs only from the
     * redirection observer, which also stores the hash key. With a hash key it starts at once.
     */
    private fun getRedirectionAndStartChallenge() {

        if (campaign.hashKey == null) {
            val userIdHash = viewModel.getUser()?.userIdHash
            subscribeToRedirectionData(userIdHash)
            viewModel.getRedirectionInfo(challenge, campaign)
            return
        }
        if (upselling) {
            // The non-null assertion holds because the null case returned above.
            viewModel.notifyUpsellStart(campaign.hashKey!!)
        }

        startChallenge()
    }


    /**
     * Resolves the challenge URL from the redirection response; any status other than SUCCESS, or
     * a SUCCESS without data, fails the challenge.
     */
    private fun subscribeToRedirectionData(userIdHash: String?) {
        viewModel.redirectionLiveData.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val redirectInfo: RedirectionData? = resource.data
                    if (redirectInfo != null) {
                        val url = redirectInfo.redirectUrl
                            .replace("__USER_ID_HASH__", userIdHash ?: "")
                            .replace("__ANDROID_ID__", AppModel.userModel.advertisingId, true)
                            .replace("__ANDROID_ADID__", AppModel.userModel.advertisingId, true)
                            .replace("__IDFA__", AppModel.userModel.advertisingId, true)
                            .replace(
                                "__CONSENT_STRING__",
                                adsManager.userData.consentString.toString(),
                                true
                            )
                            .replace("__AGE__", adsManager.userData.age.toString(), true)
                            .replace(
                                "__GENDER__",
                                adsManager.userData.gender.toString(),
                                true
                            )
                            .replaceFirst("xhttp", "http")

                        // Both assignments must happen before startChallenge: it opens web.url,
                        // and createVisitedMicrosite throws when the campaign hash key is null or
                        // blank.
                        web.url = url
                        campaign.hashKey = redirectInfo.hashKey
                        if (upselling) {
                            viewModel.notifyUpsellStart(redirectInfo.hashKey)
                        }
                        startChallenge()
                    } else {
                        failChallenge()
                    }
                }

                else -> failChallenge()
            }
        }
    }


    private fun initWebView() {
        binding.webView.settings.domStorageEnabled = true

        binding.webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun native_(action: String?) {
                ActivityPhoneValidationChallenge.startChallenge(
                    this@MicrositeChallenge, RC_PHONE_VALIDATION
                )
            }

            @JavascriptInterface
            fun cancelChallengeWithRemove() {
                Log.d(TAG, "completing challenge now")
                this@MicrositeChallenge.cancelChallengeWithRemove()
            }

            @JavascriptInterface
            fun onSurveyDataCollected(data: String?) {
                try {
                    data?.let {
                        val map = mutableMapOf<String, Any>()
                        Log.i("Survey", "Collected Data: $data.toString()")
                        map["SurveyData"] = data
                        com.belrivia.atom.sdk.Atom.sendAdSessionData(map)
                    }
                } catch (e: Exception) {
                    Log.e("Survey", "Error parsing survey data", e)
                }
            }

            @JavascriptInterface
            fun completeChallenge() {
                Log.d(TAG, "completing challenge now")
                this@MicrositeChallenge.completeChallenge()
            }

            @JavascriptInterface
            fun cancelChallenge() {
                Log.d(TAG, "canceling challenge now")
                this@MicrositeChallenge.cancelChallenge()
            }

            @JavascriptInterface
            fun failChallenge() {
                Log.d(TAG, "failing challenge now")
                this@MicrositeChallenge.failChallenge()
            }
        }, "TelviTixJI")
    }


    /**
     * The outcome is settled here only when resuming after a pause and only if an external browser
     * was opened; returning to the embedded WebView skips this block.
     */
    override fun onResume() {
        super.onResume()
        if (paused) {
            if (customTabsLaunched || systemBrowserLaunched) {
                // Only ALWAYS and a long enough ONCLICK visit complete; every other mechanism,
                // ONGOAL included, cancels.
                when (web.rewardMechanism) {
                    NEVER -> {
                        cancelMicrositeChallenge()
                    }

                    CALLBACK -> {
                        cancelMicrositeChallenge()
                    }

                    ALWAYS -> completeChallenge()
                    // Uses whole seconds. For example, a return after 29 900 ms gives (29900 /
                    // 1000.0).toInt() = 29, which with necessarySecs = 30 shows the toast and
                    // cancels.
                    ONCLICK -> if (((System.currentTimeMillis() - openedPageTime) / 1000.0).toInt() >= necessarySecs) {
                        completeChallenge()
                    } else {
                        Toast.makeText(this, R.string.toast_cs22_cancel, Toast.LENGTH_LONG).show()
                        cancelMicrositeChallenge()
                    }

                    else -> {
                        cancelMicrositeChallenge()
                    }
                }
            }
        }

        // The toast timer only runs for ONCLICK in the embedded browser, and is rescheduled on
        // every resume because onPause cancels and replaces the timer.
        if (web.rewardMechanism == ONCLICK) {
            if (web.browser == INTERN) {
                // Periodically shows a random encouragement toast
                val timerTask: TimerTask = object : TimerTask() {
                    override fun run() {
                        if (toastDelaySeconds >= 0) {
                            try {
                                val randomValue = Math.random()
                                // Rounds r * (size - 1) to pick an index; with 5 texts this gives
                                // 0 to 4, where 0 and 4 each get half the chance of the others.
                                // Once every text has been removed, removeAt throws, the catch
                                // logs it and no more toasts appear.
                                val randomInt =
                                    Math.round(randomValue * (anfeuertexte.size - 1)).toInt()
                                val hinweis = anfeuertexte.removeAt(randomInt)
                                // TimerTask runs on the timer's own thread, so the toast is posted
                                // to the handler, which belongs to the main looper.
                                handler.post {
                                    Log.i(
                                        TAG, "ANFEUERN: $hinweis"
                                    )
                                    Toast.makeText(
                                        this@MicrositeChallenge, hinweis, Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } catch (e: Exception) {
                                Log.d(TAG, e.message ?: "")
                            }
                        }
                    }
                }

                // With toastDelaySeconds = 10 the first toast comes after 10 000 ms and then every
                // 10 000 ms; zero or negative values fall back to 1000 ms.
                var delayMilis = toastDelaySeconds * 1000
                if (delayMilis <= 0) delayMilis = 1000
                try {
                    // Timer.schedule throws if the timer has been cancelled; that exception is
                    // swallowed here.
                    timer.schedule(timerTask, delayMilis.toLong(), delayMilis.toLong())
                } catch (e: Exception) {
                    //do nothing here
                }
            }
        }
        // Cleared so a later resume without a pause does not settle the outcome again.
        paused = false
    }

    /**
     * Builds the visited-microsite record stored for feedback. It prefers a non-blank
     * overviewImage over campaignImage, uses 0 for null points and the current time, and stores
     * campaign and challenge as Gson JSON.
     */
    private fun createVisitedMicrosite(challenge: AbstractChallenge): VisitedMicrosite {
        val imageUrl = if (campaign.overviewImage?.isNotBlank() == true) {
            campaign.overviewImage
        } else {
            campaign.campaignImage
        }

        val hashKey = campaign.hashKey

        // The hash key must already be set, either from the campaign or by the redirection
        // observer; otherwise this throws.
        if (hashKey == null || hashKey.isBlank()) {
            throw IllegalStateException("Hash key must not be null when challenge is finished")
        }

        val gson = GsonBuilder().create()
        return VisitedMicrosite(
            challenge.id,
            hashKey,
            campaign.headline ?: "",
            imageUrl,
            challenge.pointsAwarded ?: 0L,
            currentTimeMillis(),
            campaign.toJsonString(gson),
            challenge.toJsonString(gson)
        )
    }


    /**
     * WebView history is used first; the outcome is only settled when there is no page left to go
     * back to.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Log.d(TAG, "Web AbstractChallenge on Back")
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            when (web.rewardMechanism) {
                NEVER -> {
                    cancelMicrositeChallenge()
                }

                CALLBACK -> {
                    cancelMicrositeChallenge()
                }

                // openedPageTime of 0 means no page has finished loading in the WebView since the
                // last load call, or no browser was opened, so the visit cannot count.
                ONCLICK -> if (openedPageTime == 0L) {
                    cancelMicrositeChallenge()
                } else {
                    val now = currentTimeMillis()
                    if (0L != openedPageTime && ((now - openedPageTime) / 1000.0).toInt() >= necessarySecs) {
                        completeChallenge()
                    } else {
                        Toast.makeText(this, R.string.toast_cs22_cancel, Toast.LENGTH_LONG).show()
                        cancelMicrositeChallenge()
                    }
                }

                // ALWAYS completes only after openDirectPage has run; backing out before that
                // cancels.
                ALWAYS -> if (directPageOpened) {
                    completeChallenge()
                } else {
                    cancelMicrositeChallenge()
                }

                else -> {
                    cancelMicrositeChallenge()
                }
            }
        }
    }


    private fun startChallenge() {
        openDirectPage(this.web.url)
    }

    /**
     * Returns false when the package manager has no launch intent for the package, and true after
     * starting the app.
     */
    private fun launchAndroidApp(packageName: String): Boolean {
        val newPackageIntent = packageManager.getLaunchIntentForPackage(packageName)
        if (newPackageIntent == null) {
            Log.e(TAG, "could not launch $packageName")
            return false
        }
        newPackageIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        startActivity(newPackageIntent)
        return true
    }


    /**
     * CALLBACK goes straight to the refresh variant. Every other mechanism goes through the
     * overridden cancelChallenge, so only ALWAYS ends with a plain cancel; NEVER, ONCLICK and
     * ONGOAL end with a refresh too.
     */
    internal fun cancelMicrositeChallenge() {
        if (web.rewardMechanism == CALLBACK) {
            cancelChallengeWithRefresh()
        } else {
            cancelChallenge()
        }
    }


    /**
     * Set at the start of openDirectPage even when the browser type is unsupported; onBackPressed
     * reads it for ALWAYS.
     */
    private var directPageOpened = false

    private fun openDirectPage(url: String) {
        directPageOpened = true
        // The record is written before the page opens, which requires the campaign hash key to be
        // set already.
        if (mustShowFeedback()) {
            viewModel.addVisitedMicrosite(createVisitedMicrosite(challenge))
        }

        when (web.browser) {
            INTERN -> {
                Log.d(TAG, "Use internal browser")
                openInternalBrowser(url)
            }
            CUSTOM -> {
                Log.d(TAG, "Use custom tabs browser")
                openCustomBrowser(url)
            }
            SYSTEM -> {
                Log.d(TAG, "Use system browser")
                openSystemBrowser(url)
            }
            else -> Log.e(TAG, "this browser is not supported")
        }
    }

    /**
     * True for CALLBACK with a jump page, and for every OfferwallCampaign regardless of mechanism.
     */
    private fun mustShowFeedback(): Boolean {
        return if (web.rewardMechanism == CALLBACK && web.useJumpPage) {
            true
        } else campaign is OfferwallCampaign
    }


    /**
     * The flag and timestamp are set after the activity starts, so the next onResume after a pause
     * treats the return as coming back from the browser, and ONCLICK timing starts now.
     */
    private fun openSystemBrowser(url: String) {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
        systemBrowserLaunched = true
        openedPageTime = currentTimeMillis()
    }


    /**
     * Opens the URL in a Custom Tab. It tries three routes in turn: the package chosen by
     * CustomTabsHelper, then any Custom Tabs handler, then a plain VIEW intent. Any other
     * exception is printed and swallowed.
     */
    private fun openCustomBrowser(url: String) {
        try {
            Log.d(TAG, "open url external: $url")
            // An empty URL returns before the launched flag is set, so onResume will not settle
            // the outcome for it.
            if (url.isEmpty()) {
                return
            }

            Log.d(TAG, "transformed url: $url")

            val packageNameToUse = CustomTabsHelper.getPackageNameToUse(this)
            // Set before the launch attempts, so the flag and timer stay set even if a later
            // launch step throws into the outer catch.
            customTabsLaunched = true
            openedPageTime = currentTimeMillis()


            if (packageNameToUse != null) {
                Log.d(TAG, "trying to open directly with chrome $packageNameToUse")

                val customTabsIntent =
                    CustomTabsIntent.Builder(session).setToolbarColor(0xff212121.toInt())
                        .setInstantAppsEnabled(true).setShowTitle(false).build()


                // Adds the keep-alive extra from CustomTabsHelper to the Custom Tabs intent before
                // it is launched.
                CustomTabsHelper.addKeepAliveExtra(this, customTabsIntent.intent)

                customTabsIntent.intent.setPackage(packageNameToUse)
                try {
                    customTabsIntent.launchUrl(this, Uri.parse(url))
                } catch (e: ActivityNotFoundException) {
                    Log.e(TAG, e.message ?: "Erro launching url")
                    try {
                        // Clearing the package lets any installed Custom Tabs handler take the
                        // intent.
                        customTabsIntent.intent.setPackage(null)
                        customTabsIntent.launchUrl(this, Uri.parse(url))
                    } catch (e2: Exception) {
                        Log.e(TAG, e.message ?: "Erro launching url")
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            } else {
                Log.d(TAG, "no package name, using old way")
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so a fresh one replaces it for the next
     * onResume. paused marks that the following resume must settle the outcome.
     */
    override fun onPause() {
        super.onPause()
        timer.cancel()
        timer = Timer()
        paused = true
    }

    private var paused = false
    private var customTabsSession: CustomTabsSession? = null

    /**
     * 0 means "not started". External browsers set it when launched; the embedded WebView sets it
     * when its first page finishes.
     */
    internal var openedPageTime: Long = 0

    /**
     * Sets up the embedded WebView and its client, may launch a native app instead, and otherwise
     * loads the URL.
     */
    private fun openInternalBrowser(url: String) {


        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.loadsImagesAutomatically = true
        binding.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        binding.webView.settings.mediaPlaybackRequiresUserGesture = false

        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.webView.requestFocus(View.FOCUS_DOWN)
        // Requests focus on touch down and up so fields in the page can receive keyboard input;
        // returning false leaves the touch for the WebView to handle as usual.
        binding.webView.setOnTouchListener { v: View, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> if (!v.hasFocus()) {
                    v.requestFocus()
                }
            }
            false
        }

        binding.webView.setWebViewClient(object : AppWebViewClients(binding.progressBar) {
            // Time of the first onPageStarted for this client; it stays 0 until some page begins
            // loading.
            var loadStarted: Long = 0

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Only the first finished page after a start sets the time, so later navigations
                // do not restart the ONCLICK clock.
                if (0L != loadStarted && 0L == openedPageTime) {
                    openedPageTime = currentTimeMillis()
                    internalBrowserLoaded = true
                }
            }

            // Called on a background thread for each resource. Only URLs ending in .html or .js
            // are checked, in the order goal, abort, remove, and the first match wins. A goal
            // match under another mechanism falls through to the abort check. Every request is
            // still handed to super, so the resource loads as usual.
            override fun shouldInterceptRequest(view: WebView, url: String?): WebResourceResponse? {
                Log.d(
                    TAG,
                    String.format(
                        "should intercept - url: %s current goal url: %s",
                        url,
                        web.goalUrl
                    )
                )

                if ((url != null && url.endsWith(".html")) || (url != null && url.endsWith(".js"))) {
                    val goalUrl = web.goalUrl
                    if (goalUrl != null && url.contains(goalUrl)) {
                        if (web.rewardMechanism == ONGOAL) {
                            this@MicrositeChallenge.completeChallenge()
                            return super.shouldInterceptRequest(view, url)
                        }
                    }
                    val abortGoalUrl = web.abortGoalUrl
                    if (abortGoalUrl != null && url.contains(abortGoalUrl)) {
                        this@MicrositeChallenge.cancelMicrositeChallenge()
                        return super.shouldInterceptRequest(view, url)
                    }
                    val removeGoalUrl = web.removeGoalUrl
                    if (removeGoalUrl != null && url.contains(removeGoalUrl)) {
                        this@MicrositeChallenge.cancelChallengeWithRemove()
                        return super.shouldInterceptRequest(view, url)
                    }
                }

                return super.shouldInterceptRequest(view, url)
            }


            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (0L == loadStarted) {
                    loadStarted = currentTimeMillis()
                }
            }

            // Runs the same goal, abort and remove checks as shouldInterceptRequest but returns
            // true to stop the navigation. It then handles market: and tel: links. Any other
            // non-null URL is loaded in this same WebView, and a null URL returns false.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                Log.d(
                    TAG,
                    String.format(
                        "should override - url: %s current goal url: %s",
                        url,
                        web.goalUrl
                    )
                )
                if (url != null) {
                    val goalUrl = web.goalUrl
                    if (goalUrl != null && url.contains(goalUrl)) {
                        if (web.rewardMechanism == ONGOAL) {
                            this@MicrositeChallenge.completeChallenge()
                            return true
                        }
                    }
                    val abortGoalUrl = web.abortGoalUrl
                    if (abortGoalUrl != null && url.contains(abortGoalUrl)) {
                        this@MicrositeChallenge.cancelMicrositeChallenge()
                        return true
                    }
                    val removeGoalUrl = web.removeGoalUrl
                    if (removeGoalUrl != null && url.contains(removeGoalUrl)) {
                        this@MicrositeChallenge.cancelChallengeWithRemove()
                        return true
                    }

                    // The challenge is cancelled first and the store link is then opened outside
                    // the WebView.
                    if (url.startsWith("market://")) {
                        cancelMicrositeChallenge()
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url)
                        startActivity(i)
                        return true
                    }
                    if (url.startsWith("tel:")) {
                        if (ContextCompat.checkSelfPermission(
                                applicationContext, Manifest.permission.CALL_PHONE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // Stored so onRequestPermissionsResult can dial it later; it is also
                            // saved in the instance state.
                            phoneUrl = url
                            // Both branches request the permission; the rationale case only adds
                            // an explanatory toast first.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    this@MicrositeChallenge, Manifest.permission.CALL_PHONE
                                )
                            ) {
                                Toast.makeText(
                                    this@MicrositeChallenge,
                                    R.string.text_phone_permission_explanation,
                                    Toast.LENGTH_LONG
                                ).show()
                                ActivityCompat.requestPermissions(
                                    this@MicrositeChallenge, arrayOf(Manifest.permission.CALL_PHONE), RC_CALL_PERMISSION
                                )
                            } else {
                                ActivityCompat.requestPermissions(
                                    this@MicrositeChallenge, arrayOf(Manifest.permission.CALL_PHONE), RC_CALL_PERMISSION
                                )
                            }
                        } else {
                            // With the permission already granted, the challenge is cancelled and
                            // the number is called directly.
                            cancelChallenge()
                            val intent = Intent(Intent.ACTION_CALL)
                            intent.data = Uri.parse(url)
                            startActivity(intent)
                        }
                        return true
                    }
                }

                if (url != null) {
                    view.loadUrl(url)
                }
                return url != null
            }
        })
        // Reset before loading, so the ONCLICK clock starts only when a page of this load
        // finishes.
        openedPageTime = 0L

        //if we are an OPEN app, we try to launch it here
        val intent = web.androidIntent
        if (intent != null && intent.contains("open://")) {
            if (TextUtils.isEmpty(web.androidPlayPackage)) {
                Toast.makeText(this, "Android play package is empty", Toast.LENGTH_LONG).show()
            } else {
                web.androidPlayPackage?.let {
                    if (launchAndroidApp(it)) {
                        completeChallenge()
                        return
                    }
                }
            }
        }

        binding.webView.loadUrl(url)
    }


    /**
     * Returns the cached Custom Tabs session, creating one with NavigationCallback when a client
     * exists; a null client clears the cache and gives null.
     */
    private val session: CustomTabsSession?
        get() {
            if (client == null) {
                Log.d(TAG, "client is null")
                customTabsSession = null
            } else if (customTabsSession == null) {
                Log.d(TAG, "creating new session")
                customTabsSession = client!!.newSession(NavigationCallback())
            }
            Log.d(TAG, "custom tabs session: $customTabsSession")
            return customTabsSession
        }

    /**
     * A grant with a confirmed permission places the call; a denial or empty results opens the
     * dialer instead, which needs no permission. In every case the challenge is cancelled
     * afterwards.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == RC_CALL_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(
                        applicationContext, Manifest.permission.CALL_PHONE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val intent = Intent(Intent.ACTION_CALL)
                    intent.data = Uri.parse(phoneUrl)
                    startActivity(intent)
                }
            } else {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(phoneUrl)
                startActivity(intent)
            }
            cancelChallenge()
        }
    }

    /**
     * ALWAYS cancels plainly; every other mechanism cancels with refresh.
     */
    override fun cancelChallenge() {
        if (web.rewardMechanism == ALWAYS) {
            super.cancelChallenge()
        } else {
            super.cancelChallengeWithRefresh()
        }
    }

    internal var phoneUrl: String? = null

    /**
     * Keeps phoneUrl across activity recreation between the permission request and its result.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(IS_PHONE_URL, phoneUrl)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        phoneUrl = savedInstanceState.getString(IS_PHONE_URL, null)

    }

    /**
     * The result callback is null, so whatever the script returns is discarded; this must run on
     * the UI thread, as onActivityResult does.
     */
    private fun evaluateJS(script: String) {
        Log.d(TAG, "evaluate: $script")
        binding.webView.evaluateJavascript(script, null)
    }

    /**
     * Only the phone validation result is handled; result codes other than RES_SUCCESS and
     * RES_FAIL leave the page untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_PHONE_VALIDATION) {
            if (resultCode == ActivityAbstractChallenge.RES_SUCCESS) {
                evaluateJS("window.eventComplete();")
            } else if (resultCode == ActivityAbstractChallenge.RES_FAIL) {
                evaluateJS("window.eventError();")
            }
        }
    }


    /**
     * Only logs Custom Tabs navigation events; it never changes the challenge outcome.
     */
    private inner class NavigationCallback : CustomTabsCallback() {
        override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
            when (navigationEvent) {
                NAVIGATION_STARTED -> Log.d(TAG, "Navigation Started " + extras!!)
                NAVIGATION_FINISHED -> Log.d(TAG, "Navigation finished " + extras!!)
                NAVIGATION_FAILED -> Log.d(TAG, "Navigation Failed " + extras!!)
                NAVIGATION_ABORTED -> Log.d(TAG, "Navigation aborted " + extras!!)
                else -> Log.d(TAG, "UNKNOWN Navigation event $navigationEvent : $extras")
            }
        }

        override fun extraCallback(callbackName: String, args: Bundle?) {
            super.extraCallback(callbackName, args)
            Log.d(TAG, "extras $callbackName : $args")
        }
    }

    @Inject
    internal lateinit var viewModelFactory: MicrositeViewModelFactory


    private var client: CustomTabsClient? = null
    internal val TAG: String = "MicrositeChallenge"
    private var upselling = false

    /**
     * Draws normally distributed numbers clamped to [0, 2 * mean]. With mean 30 and deviation 8, a
     * Gaussian of 1.2 gives 39.6, rounded to 40; a Gaussian of -4 gives -2, clamped to 0; a
     * Gaussian of 4.5 gives 66, clamped to 60.
     */
    private class BoundedGaussNumber {
        internal var random: Random = Random()

        private fun next(mean: Double, standardDeviation: Double): Double {
            var value = random.nextGaussian() * standardDeviation + mean
            if (value < 0) {
                value = 0.0
            }
            if (value > 2 * mean) {
                value = 2 * mean
            }
            return value
        }

        fun nextInt(mean: Double, standardDeviation: Double): Int {
            return Math.round(next(mean, standardDeviation)).toInt()
        }
    }

    enum class MicrositeChallengeState {
        COMPLETE, CANCEL, FAIL, CANCEL_REFRESH
    }

    private val timeSecondsMean = 30.0
    private val timeSecondsStdDev = 8.0
    /**
     * Drawn once when the activity instance is created, so each launch gets its own ONCLICK
     * threshold between 0 and 60 seconds.
     */
    private val necessarySecs = BoundedGaussNumber().nextInt(timeSecondsMean, timeSecondsStdDev)
    internal lateinit var anfeuertexte: MutableList<String>

    private val toastDelaySeconds = 10
    private var timer = Timer()

    /**
     * Created while the activity object is constructed on the main thread, so posts from the timer
     * thread run on the main looper.
     */
    internal val handler: Handler = Handler()
    /**
     * Request codes matched in onRequestPermissionsResult and onActivityResult.
     */
    internal val RC_CALL_PERMISSION: Int = 55256
    private val IS_PHONE_URL = "INSTANCE_STATE_PHONE_URL"
    private val RC_PHONE_VALIDATION = 55852

    companion object {
        private const val ARG_COMPONENT = "WebChallengeFragment.ARGS_COMPONENT"
        private const val ARGS_CHALLENGE = "WebChallengeFragment.ARGS_CHALLENGE"
        private const val ARGS_CAMPAIGN = "WebChallengeFragment.ARGS_CAMPAIGN"
        private const val ARGS_UPSELLING = "WebChallengeFragment.ARGS_UPSELLING"

        /**
         * Builds the challenge component by serializing the challenge to JSON with Gson and
         * importing that JSON; a JSONException propagates to the caller. The result arrives under
         * the caller's request code, and the transition animation is turned off.
         */
        @Throws(JSONException::class)
        fun startMicrositeChallenge(
            activity: AppCompatActivity,
            campaign: AbstractCampaign,
            challenge: AbstractChallenge,
            request: Int,
            upselling: Boolean
        ) {
            val intent = Intent(activity, MicrositeChallenge::class.java)
            val gson = GsonBuilder().create()
            val microsite = WebChallengeComponent()
            microsite.importFrom(JSONObject(challenge.toJsonString(gson)))
            intent.putExtra(ARG_COMPONENT, microsite)
            intent.putExtra(ARGS_CHALLENGE, challenge)
            intent.putExtra(ARGS_CAMPAIGN, campaign)
            intent.putExtra(ARGS_UPSELLING, upselling)
            activity.startActivityForResult(intent, request)
            activity.overridePendingTransition(0, 0)
        }
    }
}
