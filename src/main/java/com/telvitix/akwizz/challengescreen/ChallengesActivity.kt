/*
 * Hosts one challenge of a campaign in a WebView and reports how it ended to the calling activity
 * as a result code. The page is loaded from a URL built from the challenge id, and it talks to the
 * app through a JavaScript bridge object. The bridge's nativeChallenge call hands off to native
 * flows (microsite, phone validation, jukebox, authorization, friend invite, rewarded ads); their
 * results come back through onActivityResult and become either window.eventComplete() calls into
 * the page or cancel and fail calls on the view model. The view model decides the outcome: the
 * challengeFinished observer sets the result, tracks the finish and closes the screen, while
 * obtainedChallengeId feeds a new id back into the WebView. A banner ad is loaded alongside, and
 * the ad SDK is initialized first if it is not ready yet.
 */
package com.telvitix.akwizz.challengescreen

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.challengescreen.challenges.ActivityAbstractChallenge
import com.telvitix.akwizz.challengescreen.challenges.jukebox.JukeboxActivityRef
import com.telvitix.akwizz.challengescreen.challenges.microsite.MicrositeChallenge
import com.telvitix.akwizz.challengescreen.challenges.phonevalidation.ActivityPhoneValidationChallenge
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.model.Challenge
import com.telvitix.akwizz.data.model.GeneratedChallenge
import com.telvitix.akwizz.data.model.toJsonString
import com.telvitix.akwizz.databinding.ActivityChallengesBinding
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.internal_config.InternalConfig
import com.telvitix.akwizz.invite_a_friend.FriendsActivity
import com.telvitix.akwizz.onboarding.AuthorizationActivity
import com.telvitix.akwizz.util.AppWebViewClients
import com.telvitix.akwizz.util.BaseRtaActivity
import com.telvitix.akwizz.util.DeveloperUtils
import com.telvitix.akwizz.util.Status
import com.telvitix.akwizz.util.toast

import de.zalvatra.ads.AdEvent
import de.zalvatra.ads.AdsManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import net.pubnative.adsbase.AdAction

import org.json.JSONObject

/**
 * The class implements both banner listener interfaces, so the AppLovin callbacks and the
 * IronSource callbacks below share names such as onAdLoaded and onAdClicked and are told apart
 * only by their parameter types.
 */
class ChallengesActivity : BaseRtaActivity(), MaxAdViewAdListener, LevelPlayBannerListener {

    val TAG = "ChallengesActivity"

    /**
     * Filled by the app container's inject call in onCreate, which must run before the view model
     * is built from this factory.
     */
    @Inject
    lateinit var viewModelFactory: ChallengesViewModelFactory

    /**
     * Drives the rewarded-ad flow in showRta and receives lifecycle forwarding; onResume fails the
     * challenge while it is not initialized.
     */
    @Inject
    lateinit var adsManager: AdsManager

    /**
     * One instance serves two uses: it serializes the campaign returned to the page, and it parses
     * a list challenge's originalChallenge JSON into a Challenge.
     */
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    private lateinit var binding: ActivityChallengesBinding
    private lateinit var viewModel: ChallengesViewModel

    /**
     * Both are set from the intent extras at the very start of onCreate; the bridge, the ad
     * tracking and the finish result all read them afterwards.
     */
    private lateinit var challenge: AbstractChallenge
    private lateinit var campaign: AbstractCampaign

    /**
     * Set only by onAdCancel. Once it is true, a later finished() call from the page cancels the
     * challenge instead of completing it.
     */
    private var cancelled: Boolean = false
    /**
     * Created only after the AppLovin SDK is initialized; the MAX callbacks dereference it with
     * !!, because they fire only for a view that exists.
     */
    private var adView: MaxAdView? = null // applovin
    private var ironSourceAdView: IronSourceBannerLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or wrongly typed extra makes these casts throw, so the screen relies on being
        // opened through startChallenge, which puts both extras.
        challenge = intent.getSerializableExtra(EXTRA_CHALLENGE) as AbstractChallenge
        campaign = intent.getSerializableExtra(EXTRA_CAMPAIGN) as AbstractCampaign

        // Injection has to come before ViewModelProvider below, because the factory is a lateinit
        // field.
        KwzApp.app.container.inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_challenges)
        binding.root.setBackgroundResource(android.R.color.black)
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(ChallengesViewModel::class.java)
        // The view model receives the same campaign and challenge objects that are later put into
        // the result intent.
        viewModel.init(campaign, challenge)

        // Both observers are attached before the first page load, because the bridge callbacks
        // from that page end in view-model updates that these observers turn into navigation.
        subscribeToChallengeFinish()
        subscribeToChallengeId()

        initWebView()

        // The first load uses the id from the extras; a dynamic challenge can later load a second
        // id through subscribeToChallengeId.
        startChallengeById(challenge.id)

        // Initialize AppLovin ad
        requestApplovinAd()

        // The virtual-currency event is logged as soon as the screen opens, before the outcome is
        // known. A null pointsAwarded logs nothing, and 25 is sent as the value 25.0. Any
        // exception goes to Crashlytics, so the screen still opens.
        try {
            (challenge.pointsAwarded)?.also {
                FirebaseAnalytics.getInstance(this)
                    .logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, Bundle().apply {
                        putDouble(FirebaseAnalytics.Param.VALUE, it.toFloat().toDouble())
                        putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "Smiles")
                    })
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * This is the single exit path for a decided outcome. Every status maps to one result code,
     * the finish is tracked and the activity closes.
     */
    private fun subscribeToChallengeFinish() {
        viewModel.challengeFinished.observe(this, Observer { status ->
            status?.also {
                // The bridge is removed first, so the page cannot start another outcome while the
                // screen is closing.
                binding.webview.removeJavascriptInterface("TelviTixJI")
                val result = Intent()
                result.putExtra(EXTRA_CHALLENGE, challenge)
                result.putExtra(EXTRA_CAMPAIGN, campaign)
                // The when covers every status, so it yields a code in each case. For example,
                // CANCEL_REFRESH becomes 131245 and CAMPAIGN_COMPLETE becomes 131249.
                val resCode = when (it!!) {
                    ICampaignsUseCase.ChallengeFinishedStatus.COMPLETE -> CHALLENGE_COMPLETED
                    ICampaignsUseCase.ChallengeFinishedStatus.CANCEL -> CHALLENGE_CANCELED
                    ICampaignsUseCase.ChallengeFinishedStatus.CANCEL_REFRESH -> CHALLENGE_CANCELED_WITH_REFRESH
                    ICampaignsUseCase.ChallengeFinishedStatus.CANCEL_DELETE -> CHALLENGE_CANCELED_WITH_DELETE
                    ICampaignsUseCase.ChallengeFinishedStatus.CAMPAIGN_COMPLETE -> CAMPAIGN_COMPLETED
                    ICampaignsUseCase.ChallengeFinishedStatus.FAIL -> CHALLENGE_FAILED
                }
                // The result intent carries the same challenge and campaign objects back to the
                // caller.
                setResult(resCode, result)
                if (status == ICampaignsUseCase.ChallengeFinishedStatus.FAIL) {
                    // show error message
                    Toast.makeText(this, R.string.error_challenge_complete, Toast.LENGTH_LONG)
                        .show()
                }

                // The finish is tracked with the challenge index, or with -1 when no index was
                // passed.
                SpecialEventsService.trackChallengeFinished(
                    challenge,
                    campaign,
                    intent.getIntExtra(EXTRA_CHALLENGE_INDEX, -1),
                    resCode
                )
                finish()
            }
        })
    }

    /**
     * Handles the id that obtainIdToShow picks for a dynamic challenge. A successful id reloads
     * the WebView, a successful null or an error fails the challenge, and any other status is
     * ignored.
     */
    private fun subscribeToChallengeId() {
        viewModel.obtainedChallengeId.observe(this, Observer { res ->
            runOnUiThread {
                when (res.status) {
                    Status.SUCCESS -> {
                        if (res.data != null) {
                            // The data is cast to Long, because startChallengeById builds the page
                            // URL from a Long id.
                            startChallengeById(res.data as Long)
                        } else {
                            viewModel.failChallenge()

                        }
                    }
                    Status.ERROR -> viewModel.failChallenge()
                    else -> {}
                }
            }
        })
    }

    /**
     * Builds "<komet_url>/<id>?udid=<udid>"; for example, id 42 gives the komet_url string
     * resource followed by "/42?udid=" and the device udid. Any exception is only logged, which
     * leaves the current page in place.
     */
    private fun startChallengeById(id: Long) {
        runOnUiThread {
            try {
                val url: String = java.lang.String.format(
                    "%s/%s?udid=%s",
                    getString(R.string.komet_url), id.toString(), RestAPI.getUdid()
                )
                // The bridge is registered again before loading, because navigation off the komet
                // host may have removed it.
                binding.webview.addJavascriptInterface(jsListener, "TelviTixJI")
                binding.webview.loadUrl(url)
            } catch (throwable: Throwable) {
                Log.d("ErrorCheck", throwable.message ?: throwable.localizedMessage)
            }
        }
    }

    private fun initWebView() {
        // Remote inspection of WebView contents is switched on only in developer mode.
        if (DeveloperUtils.isDeveloperMode(this)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // JavaScript is needed for the bridge, and DOM storage is needed by pages that use
        // localStorage.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true

        // scale the content
        binding.webview.settings.useWideViewPort = true
        // auto fit
        binding.webview.settings.loadWithOverviewMode = true

        // Registered before any page loads, because an object added with addJavascriptInterface
        // only becomes visible to the page on the next load.
        binding.webview.addJavascriptInterface(jsListener, "TelviTixJI")

        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are accepted for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(binding.webview, true)

        binding.webview.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));

        // The progressBar is passed to the AppLovin-independent base client AppWebViewClients,
        // which receives it in its constructor.
        binding.webview.webViewClient = object : AppWebViewClients(binding.progressBar) {

            // The bridge is added or removed before loadUrl, so the change applies to the page
            // about to load. A null URL loads nothing but is still reported as handled.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                url?.let {
                    // the bridge is only exposed to pages of the challenge host
                    if (isKometUrl(it)) {
                        view.addJavascriptInterface(jsListener, "TelviTixJI")
                    } else {
                        view.removeJavascriptInterface("TelviTixJI")
                    }
                    view.loadUrl(it)
                }

                // keep every navigation inside this webview
                return true
            }
        }
    }


    private val jsListener = object {
        @JavascriptInterface
        fun call2Action() {
            Log.d(TAG, "call2action")
        }

        @JavascriptInterface
        fun call2ActionClicked() {
            Log.d(TAG, "call2action clicked")
        }

        // The page reports the end of the challenge. The challenge completes unless a rewarded ad
        // was cancelled earlier, in which case it is cancelled.
        @JavascriptInterface
        fun finished() {
            Log.d(TAG, "completing challenge now")
            runOnUiThread {
                when {
                    cancelled -> viewModel.cancelChallenge()
                    else -> viewModel.completeChallenge()
                }
            }
        }

        // This overload has the same outcome as the one without arguments; the JSON argument is
        // not read.
        @JavascriptInterface
        fun finished(challengeJson: String) {
            Log.d(TAG, "completing challenge now")
            runOnUiThread {
                when {
                    cancelled -> viewModel.cancelChallenge()
                    else -> viewModel.completeChallenge()
                }
            }
        }

        // This method, challengeCompleted and challengeReady only log their call and change no
        // state.
        @JavascriptInterface
        fun goalurl() {
            Log.d(TAG,"goalUrl")

        }

        @JavascriptInterface
        fun challengeCompleted(id: Int) {
            Log.d(TAG, "challengeCompleted")
        }


        // The bridge is removed and the challenge is failed, which leads to the FAIL toast and
        // result in subscribeToChallengeFinish. The exception is recorded with a fixed message
        // when the page sends null.
        @JavascriptInterface
        fun fatalError(message: String?) {
            runOnUiThread {
                binding.webview.removeJavascriptInterface("TelviTixJI")
                viewModel.failChallenge()
                FirebaseCrashlytics.getInstance().recordException(Exception(message ?: "fatal error in challenge"))
            }
        }

        @JavascriptInterface
        fun challengeReady(challengeJson: String) {
            Log.d(TAG, "challengeReady")
        }

        // Returns the campaign as pretty-printed JSON, synchronously, to the calling script.
        @JavascriptInterface
        fun getCurrentCampaign(): String {
            return campaign.toJsonString(gson)
        }

        // Dispatches on the "type" field. "web" opens a microsite, "native" branches on
        // originalChallenge.sdkType, and any other type, including a missing one, immediately gets
        // eventReady followed by eventComplete. Most native branches first send eventReady and
        // then start an activity for result, whose code comes back through onActivityResult.
        @JavascriptInterface
        fun nativeChallenge(challengeJson: String) {
            Log.d(TAG, "native challenge : " + challengeJson)
            // Malformed JSON throws JSONException here, before any branch runs.
            val jsonChallenge = JSONObject(challengeJson)
            val challengeType = jsonChallenge.optString("type")
            when (challengeType) {
                "web" -> {
                    runOnUiThread {
                        evaluateJS("window.eventReady();")
                    }
                    // list challenges carry the challenge to start in the json
                    val webChallenge: AbstractChallenge =
                        if (challenge.challengeType == "list") gson.fromJson(
                            jsonChallenge.get("originalChallenge").toString(),
                            Challenge::class.java
                        ) else challenge
                    // Upselling is false when the extra is absent; the result returns under
                    // RC_MICROSITE and is handled by onChallengeResult.
                    MicrositeChallenge.startMicrositeChallenge(
                        this@ChallengesActivity,
                        campaign,
                        webChallenge,
                        RC_MICROSITE,
                        intent?.getBooleanExtra(EXTRA_UPSELLING, false) ?: false
                    )
                }

                "native" -> {
                    // A missing originalChallenge object throws here. A missing sdkType reads as
                    // "", which selects the rewarded-ad branch.
                    when (jsonChallenge.getJSONObject("originalChallenge")
                        .optString("sdkType", "")) {
                        "phoneValidation" -> {
                            runOnUiThread {
                                evaluateJS("window.eventReady();")
                            }
                            // The result returns under RC_PHONE_VALIDATION and is handled by
                            // onChallengeResult.
                            ActivityPhoneValidationChallenge.startChallenge(
                                this@ChallengesActivity,
                                RC_PHONE_VALIDATION
                            )
                        }

                        "jukebox" -> {
                            runOnUiThread {
                                evaluateJS("window.eventReady();")
                            }
                            // Receives the screen's own challenge and campaign; the result returns
                            // under RC_JUKEBOX.
                            JukeboxActivityRef.startChallenge(
                                this@ChallengesActivity,
                                RC_JUKEBOX,
                                challenge,
                                campaign
                            )
                        }

                        "dynamicchallenge" -> {
                            runOnUiThread {
                                evaluateJS("window.eventReady();")


                                // A generated challenge with a preset idToShow loads that id
                                // directly. Otherwise the view model picks an id from the tag ids
                                // and answers through obtainedChallengeId. A challenge that is not
                                // generated always takes that second path, with an empty tag list.
                                val idToShow =
                                    if (challenge.isGenerated) (challenge as GeneratedChallenge).idToShow else null
                                val tagIds =
                                    if (challenge.isGenerated) (challenge as GeneratedChallenge).tagIds else emptyList()
                                idToShow?.let {
                                    startChallengeById(it)
                                } ?: viewModel.obtainIdToShow(tagIds)
                            }
                        }

                        "offerwallapi" -> {
                            runOnUiThread {
                                evaluateJS("window.eventReady();")
                            }
                            // Unlike the web branch, this branch always passes the screen's own
                            // challenge and never parses originalChallenge.
                            MicrositeChallenge.startMicrositeChallenge(
                                this@ChallengesActivity,
                                campaign,
                                challenge,
                                RC_MICROSITE,
                                intent?.getBooleanExtra(EXTRA_UPSELLING, false) ?: false
                            )
                        }

                        "7pass" -> {
                            runOnUiThread {
                                evaluateJS("window.eventReady();")
                            }
                            // The result returns under AuthorizationActivity.RC_AUTHORIZATION and
                            // is handled by onAuthResult.
                            AuthorizationActivity.startAuthForResult(
                                this@ChallengesActivity
                            )
                        }

                        "branch_io_invite" ->{
                            runOnUiThread {
                                evaluateJS("window.eventReady();")
                            }
                            // The properties object of originalChallenge is passed on as a JSON
                            // string; a missing properties object throws here.
                            val campaignNotes = JSONObject(challengeJson)
                                .getJSONObject("originalChallenge")
                                .getJSONObject("properties")
                                .toString()
                            FriendsActivity.startChallenge(
                                this@ChallengesActivity,
                                campaignNotes,
                                RC_INVITE_A_FRIEND
                            )
                        }

                        "" -> {
                            // showRta sends eventReady itself after subscribing to the ad stream.
                            showRta()
                        }

                        else -> {
                            // An unknown sdkType tells the page it is ready, shows a toast and
                            // cancels the challenge, which closes the screen through the finish
                            // observer.
                            runOnUiThread {
                                runOnUiThread {
                                    evaluateJS("window.eventReady();")
                                }
                                Toast.makeText(
                                    this@ChallengesActivity,
                                    R.string.error_not_supported_sdk_type,
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                                viewModel.cancelChallenge()
                            }
                        }
                    }
                }

                else -> {
                    // call eventReady /complete even on not handled challenges
                    runOnUiThread {
                        evaluateJS("window.eventReady();")
                        evaluateJS("window.eventComplete();")
                    }
                }
            }
        }

        // Reads the "challengeType" key, not the "type" key that nativeChallenge uses. It returns
        // true only for "web" or "native", and false when the key is missing.
        @JavascriptInterface
        fun isNativeChallenge(challengeJson: String): Boolean {
            Log.d(TAG, "is native challenge : " + challengeJson)
            val jsonChallenge = JSONObject(challengeJson)
            val challengeType = jsonChallenge.optString("challengeType")

            return when (challengeType) {
                "web" -> true
                "native" -> true
                else -> false
            }
        }

        // Both getters return localized string resources to the page.
        @JavascriptInterface
        fun appName(): String {
            return getString(R.string.app_name)
        }

        @JavascriptInterface
        fun projectName(): String {
            return getString(R.string.project_name)
        }
    }

    /**
     * Two URLs match only when scheme and host are equal ignoring case and the ports are
     * identical. A komet_url with no explicit port matches a same-host URL written without a port,
     * since getPort gives -1 for both, but not the same host with ":8443" added. A base URL
     * without a host never matches.
     */
    private fun isKometUrl(url: String): Boolean {
        val base = Uri.parse(getString(R.string.komet_url))
        val target = Uri.parse(url)
        val host = base.host ?: return false
        return base.scheme.equals(target.scheme, ignoreCase = true) &&
            host.equals(target.host, ignoreCase = true) &&
            base.port == target.port
    }

    private fun obtainChallengeIdFromJSON(jsonChallenge: JSONObject): Long {
        return jsonChallenge.getJSONObject("originalChallenge").optLong("id", -1L)
    }


    /**
     * Shows the spinner and subscribes to the ads stream on the main thread. Every event goes
     * through onAdEvent, and either an error or completion hides the spinner and sends
     * eventComplete. eventReady is sent right after subscribing, without waiting for any ad.
     */
    private fun showRta() {
        runOnUiThread {

            binding.rtaProgressBar.visibility = View.VISIBLE
            adsManager.showAdWithRetryOnErrorAndPassback(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        onAdEvent(it)
                    },
                    {
                        onAdsComplete()
                        Log.d("test", it.message ?: it.localizedMessage)
                    },
                    {
                        onAdsComplete()
                    }
                )

            evaluateJS("window.eventReady();")
        }
    }

    /**
     * Marks the end of the ad sequence. The page receives eventComplete even when the stream ended
     * with an error.
     */
    internal fun onAdsComplete() {
        binding.rtaProgressBar.visibility = View.GONE
        evaluateJS("window.eventComplete();")
    }

    /**
     * Routes each event type to its handler; a cancel is the only ad event that changes the
     * challenge outcome.
     */
    internal fun onAdEvent(adEvent: AdEvent) {
        when (adEvent) {
            is AdEvent.AdCancelEvent -> onAdCancel(adEvent)
            is AdEvent.AdErrorEvent -> onAdError(adEvent)
            is AdEvent.AdFinishEvent -> onAdFinish(adEvent)
            is AdEvent.AdOpenEvent -> onAdOpen(adEvent)
        }
    }

    /**
     * The opportunity is toasted only when internal debug toasts are enabled.
     */
    private fun onAdOpen(adOpenEvent : AdEvent.AdOpenEvent){
        if (InternalConfig.debugToastsEnabled()) {
            toast("Now playing... ${adOpenEvent.adOpportunity}", Toast.LENGTH_LONG)
        }
    }

    /**
     * Every finished ad opportunity is tracked with the challenge, the campaign and the ads
     * manager's user data.
     */
    private fun onAdFinish(finishEvent : AdEvent.AdFinishEvent){
        val adOpportunity = finishEvent.adOpportunity
        val telvitixPlacement = finishEvent.telvitixPlacement
        SpecialEventsService.trackAdOpportunity(
            adOpportunity,
            telvitixPlacement,
            challenge,
            campaign,
            userData = adsManager.userData
        )
        when(adOpportunity.adAction) {
            AdAction.SHOWN -> {

            }
            else -> {

            }
        }
    }

    /**
     * An error event may carry no opportunity, and it is tracked only when one is present.
     */
    private fun onAdError(errorEvent : AdEvent.AdErrorEvent){
        val adOpportunity = errorEvent.adOpportunity
        val telvitixPlacement = errorEvent.telvitixPlacement
        if (adOpportunity != null) {
            SpecialEventsService.trackAdOpportunity(
                adOpportunity,
                telvitixPlacement,
                challenge,
                campaign,
                userData = adsManager.userData
            )
        }
    }

    /**
     * Cancelling an ad cancels the whole challenge now. The cancelled flag also turns any later
     * finished() call from the page into a cancel.
     */
    private fun onAdCancel(cancelEvent : AdEvent.AdCancelEvent){
        val adOpportunity = cancelEvent.adOpportunity
        val telvitixPlacement = cancelEvent.telvitixPlacement
        SpecialEventsService.trackAdOpportunity(
            adOpportunity,
            telvitixPlacement,
            challenge,
            campaign,
            userData = adsManager.userData
        )
        cancelled = true
        toast(R.string.toast_rta_cancel_challenge, Toast.LENGTH_LONG)
        viewModel.cancelChallenge()
    }

    /**
     * The callback is null, so script results are discarded. evaluateJavascript must run on the UI
     * thread, which is why bridge methods wrap their calls.
     */
    private fun evaluateJS(javascript: String) {
        Log.d(TAG, "evaluate: $javascript")
        binding.webview.evaluateJavascript(javascript, null)
    }

    private fun showLoading(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The check runs on every resume, including the first one after onCreate. A missing ads
     * initialization fails the challenge before the lifecycle is forwarded to the ad SDKs.
     */
    override fun onResume() {
        super.onResume()
        failIfAdsNotInitialized()
        adsManager.onResume(this)
        IronSource.onResume(this)
    }


    private fun failIfAdsNotInitialized() {
        if (!adsManager.initialized) {
            viewModel.failChallenge()
        }
    }

    override fun onPause() {
        super.onPause()
        adsManager.onPause(this)
        IronSource.onPause(this)
    }

    /**
     * The IronSource banner is destroyed only if one was created, and the bridge is removed before
     * the superclass tears down the activity.
     */
    override fun onDestroy() {
        ironSourceAdView?.let {
            IronSource.destroyBanner(it)
        }
        destroyFairbidBanner("750530") // fair bid
        binding.webview.removeJavascriptInterface("TelviTixJI")
        super.onDestroy()
    }

    /**
     * Back sets CHALLENGE_CANCELED without a data intent, so, unlike the finish observer, the
     * caller gets no challenge or campaign back.
     */
    override fun onBackPressed() {
        setResult(CHALLENGE_CANCELED)
        SpecialEventsService.trackChallengeFinished(
            challenge,
            campaign,
            intent.getIntExtra(EXTRA_CHALLENGE_INDEX, -1),
            CHALLENGE_CANCELED
        )
        super.onBackPressed()
    }

    /**
     * Routes by request code; codes not listed here are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AuthorizationActivity.RC_AUTHORIZATION) {
            onAuthResult(resultCode)
        } else if (requestCode == RC_INVITE_A_FRIEND) {
            onInviteResult(resultCode)
        } else if (requestCode == RC_PHONE_VALIDATION || requestCode == RC_MICROSITE || requestCode == RC_JUKEBOX) {
            onChallengeResult(resultCode)
        }
    }

    /**
     * Success only tells the page to complete, and the outcome is decided when the page later
     * calls finished. The other codes decide it directly, and unlisted codes change nothing.
     */
    private fun onChallengeResult(resultCode: Int) {
        when {
            resultCode == ActivityAbstractChallenge.RES_SUCCESS -> {
                evaluateJS("window.eventComplete();")
            }

            resultCode == ActivityAbstractChallenge.RES_FAIL -> {
                Toast.makeText(this, R.string.error_challenge_complete, Toast.LENGTH_SHORT).show()
                viewModel.cancelChallenge()
            }

            resultCode == ActivityAbstractChallenge.RES_CANCEL -> {
                viewModel.cancelChallenge()
            }

            resultCode == ActivityAbstractChallenge.RES_CANCEL_REFRESH -> {
                viewModel.cancelChallenge(withPlayoutRefresh = true)
            }

            resultCode == ActivityAbstractChallenge.RES_CANCEL_REMOVE -> {
                // RES_CANCEL_REMOVE is the only code that deletes the campaign before cancelling.
                viewModel.deleteCampaignAndCancelChallenge()
            }
        }
    }

    /**
     * Only failure and cancel are handled; any other code from the invite screen, success
     * included, leaves the page as it is.
     */
    private fun onInviteResult(resultCode: Int) {
        when (resultCode) {

            FriendsActivity.RES_FAIL -> {
                Toast.makeText(this, R.string.error_challenge_complete, Toast.LENGTH_SHORT).show()
                viewModel.cancelChallenge()
            }
            FriendsActivity.RES_CANCEL -> {
                viewModel.cancelChallenge()
            }
        }
    }

    /**
     * A locked account cancels with a playout refresh, the same way RES_CANCEL_REFRESH does for
     * the other challenge screens.
     */
    private fun onAuthResult(resultCode: Int) {
        when {
            resultCode == AuthorizationActivity.RES_SUCCESS -> {
                evaluateJS("window.eventComplete();")
            }

            resultCode == AuthorizationActivity.RES_FAIL -> {
                Toast.makeText(this, R.string.error_challenge_complete, Toast.LENGTH_SHORT).show()
                viewModel.cancelChallenge()
            }

            resultCode == AuthorizationActivity.RES_CANCEL -> {
                viewModel.cancelChallenge()
            }

            resultCode == AuthorizationActivity.RES_LOCKED -> {
                viewModel.cancelChallenge(withPlayoutRefresh = true)
            }
        }
    }

    /**
     * When the SDK is ready, a banner is built for the remote-config ad unit, added to maxAdBanner
     * and loaded. Otherwise the SDK key is read from manifest meta-data, the SDK is initialized
     * with MAX mediation, and this method runs again from the callback, which then takes the first
     * branch. When the key is missing or empty, nothing is shown.
     */
    private fun requestApplovinAd() {
        if (AppLovinSdk.getInstance(applicationContext).isInitialized) {
            val bannerAdUnitId = RemoteConfig.getAppLovinBannerAdUnit()
            adView = MaxAdView(bannerAdUnitId, this)
            adView!!.setListener(this)

            binding.maxAdBanner.apply {
                addView(adView)
            }

            // Load the ad
            adView!!.loadAd()
            Log.d(TAG, "Ad requested for: $bannerAdUnitId")
        } else {
            // init AppLovin with the sdk key from the manifest meta data
            try {
                val ai = this.packageManager.getApplicationInfo(
                    this.packageName,
                    PackageManager.GET_META_DATA
                )

                ai.metaData?.let {
                    val key = it.getString("applovin.sdk.key")
                    if (!TextUtils.isEmpty(key)) {
                        val initConfig = AppLovinSdkInitializationConfiguration
                            .builder(key, this)
                            .setMediationProvider("max")
                            .build()

                        AppLovinSdk.getInstance(this).initialize(initConfig) { configuration: AppLovinSdkConfiguration ->
                            Log.d("ChallengesActivity", "applovin banner ad unit: onSdkInitialized")
                            requestApplovinAd()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.d(TAG, "Error initialising AppLovin: ${e.message}")
            }
        }
    }

    /**
     * The banner becomes visible and refreshes itself from now on. Each load logs an ad impression
     * with its revenue in USD.
     */
    override fun onAdLoaded(ad: MaxAd) {
        Log.d(TAG, "onAdLoaded")
        adView!!.visibility = View.VISIBLE
        adView!!.startAutoRefresh()

        // Log analytics event
        FirebaseAnalytics.getInstance(this).logEvent(
            FirebaseAnalytics.Event.AD_IMPRESSION,
            Bundle().apply {

                // (Optional) Ad platform used to display the ad.
                putString(
                    FirebaseAnalytics.Param.AD_PLATFORM,
                    "appLovin"
                )

                // (Optional) Ad unit name for the impression.
                putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.placement)

                // (Optional) Ad format of the ad (e.g. "Banner", "Interstitial", etc).
                putString(FirebaseAnalytics.Param.AD_FORMAT, "banner")

                // (Optional) Ad source (e.g. ad network name).
                putString(FirebaseAnalytics.Param.AD_SOURCE, ad.networkName)

                // (Optional) Estimated earned revenue of the impression (USD).
                putDouble(FirebaseAnalytics.Param.VALUE, ad.revenue)

                // (Optional) The currency the Value data parameter represents.
                putString(FirebaseAnalytics.Param.CURRENCY, "USD")
            })
    }

    override fun onAdClicked(ad: MaxAd) {
        Log.d(TAG, "onAdClicked")
    }

    /**
     * A failed load is retried immediately, with no delay or limit; a failed display, below, does
     * the same.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Log.d(TAG, "onAdLoadFailed")
        adView!!.loadAd()

    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Log.d(TAG, "onAdDisplayFailed")
        adView!!.loadAd()

    }

    override fun onAdExpanded(ad: MaxAd) {
        Log.d(TAG, "onAdExpanded")
    }

    override fun onAdCollapsed(ad: MaxAd) {
        Log.d(TAG, "onAdCollapsed")
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Log.d(TAG, "onAdDisplayed")
    }

    override fun onAdHidden(ad: MaxAd) {
        Log.d(TAG, "onAdHidden")
    }

    private fun showBanner() {
    }

    private fun destroyFairbidBanner(placementId: String) {
    }


    /**
     * Request codes for child screens, result codes returned to the caller, and intent extra keys.
     */
    companion object {
        val RC_CHALLENGE = 231
        private val RC_PHONE_VALIDATION = 30001
        private val RC_MICROSITE = 30002
        private val RC_JUKEBOX = 30004
        private val RC_INVITE_A_FRIEND = 30005

        /**
         * Result codes that the caller receives from setResult; each outcome has its own value.
         */
        val CHALLENGE_FAILED = 12343
        val CHALLENGE_COMPLETED = 12465
        val CHALLENGE_CANCELED = 124412
        val CHALLENGE_CANCELED_WITH_REFRESH = 131245
        val CHALLENGE_CANCELED_WITH_DELETE = 131247
        val CAMPAIGN_COMPLETED = 131249

        val EXTRA_CHALLENGE = "challengescreen.EXTRA_CHALLENGE"
        val EXTRA_CAMPAIGN = "challengescreen.EXTRA_CAMPAIGN"
        val EXTRA_CHALLENGE_INDEX = "challengescreen.EXTRA_CHALLENGE_INDEX"
        val EXTRA_UPSELLING = "challengescreen.EXTRA_UPSELLING"


        /**
         * The only launcher that puts all the extras onCreate reads. A null challengeIndex is
         * later read back as -1. Tracking the start and timing the finish event both happen before
         * the activity launches.
         */
        fun startChallenge(
            from: Activity,
            chapter: AbstractChallenge,
            campaign: AbstractCampaign,
            challengeIndex: Int?,
            requestCode: Int,
            upselling: Boolean = false
        ) {
            val intent = Intent(from, ChallengesActivity::class.java)
            intent.putExtra(EXTRA_CHALLENGE, chapter)
            intent.putExtra(EXTRA_CAMPAIGN, campaign)
            intent.putExtra(EXTRA_CHALLENGE_INDEX, challengeIndex)
            intent.putExtra(EXTRA_UPSELLING, upselling)
            SpecialEventsService.trackChallengeStart(chapter, campaign, challengeIndex)
            SpecialEventsService.timeChallengeFinishedEvent()
            from.startActivityForResult(intent, requestCode)
            // Passing zero for both animations switches off the transition into this screen.
            from.overridePendingTransition(0, 0)
        }
    }

    /**
     * The IronSource banner is shown if it exists, and an impression is logged only when adInfo is
     * not null.
     */
    override fun onAdLoaded(adInfo: AdInfo?) {
        Log.d(TAG, "IronSource: onAdLoaded")
        ironSourceAdView?.visibility = View.VISIBLE
        // Log analytics event
        adInfo?.apply {
            FirebaseAnalytics.getInstance(this@ChallengesActivity).logEvent(
                FirebaseAnalytics.Event.AD_IMPRESSION,
                Bundle().apply {

                    // (Optional) Ad platform used to display the ad.
                    putString(
                        FirebaseAnalytics.Param.AD_PLATFORM,
                        "IronSource"
                    )

                    // (Optional) Ad unit name for the impression.
                    putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnit)

                    // (Optional) Ad format of the ad (e.g. "Banner", "Interstitial", etc).
                    putString(FirebaseAnalytics.Param.AD_FORMAT, "banner")

                    // (Optional) Ad source (e.g. ad network name).
                    putString(FirebaseAnalytics.Param.AD_SOURCE, adNetwork)

                    // (Optional) Estimated earned revenue of the impression (USD).
                    putDouble(FirebaseAnalytics.Param.VALUE, revenue)

                    // (Optional) The currency the Value data parameter represents.
                    putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                })
        }
    }

    /**
     * A failed IronSource load is only logged and is not retried, unlike the MAX banner.
     */
    override fun onAdLoadFailed(error: IronSourceError?) {
        Log.d(TAG, "IronSource: onAdLoadFailed: ${error?.errorMessage}")
    }

    override fun onAdClicked(adInfo: AdInfo?) {
        Log.d(TAG, "IronSource: onAdClicked")
    }

    override fun onAdScreenPresented(adInfo: AdInfo?) {
        Log.d(TAG, "IronSource: onAdScreenPresented")
    }

    override fun onAdScreenDismissed(adInfo: AdInfo?) {
        Log.d(TAG, "IronSource: onAdScreenDismissed")
    }

    override fun onAdLeftApplication(adInfo: AdInfo?) {
        Log.d(TAG, "IronSource: onAdLeftApplication")
    }


    private fun requestIronSourceAd() {
        ironSourceAdView = IronSource.createBanner(this, ISBannerSize.BANNER).also {
            if (it != null) {
                it.levelPlayBannerListener = this
                binding.maxAdBanner.apply {
                    addView(it)
                }

                // Load the ad
                IronSource.loadBanner(it, "DefaultBanner")
            }
        }
    }
}
