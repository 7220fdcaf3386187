/*
 * Runs a timed mini-game challenge that alternates between a web-based game and reward ads, ending
 * when enough points are earned or the user collects. Once the view model reports a successful
 * start, a five-second minimum wait runs, and then a ten-second countdown starts, but only if the
 * activity is resumed, no dialog is open, and the view model reports an ad as available. Each tap
 * on the game restarts that countdown. When it runs out, or the user presses the next-ad button,
 * an ad is shown. When the ad stream ends, the wait begins again and the game reloads. Finished
 * ads are reported to the view model, whose earned-points updates can open the finish dialog.
 */
package com.telvitix.akwizz.challengescreen.challenges.jukebox

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.challengescreen.challenges.ActivityAbstractChallenge
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.databinding.ActivityChallengeJukeboxBinding
import com.telvitix.akwizz.internal_config.InternalConfig
import com.telvitix.akwizz.onboarding.OnboardingActivity
import com.telvitix.akwizz.util.Status
import com.telvitix.akwizz.util.showInfoDialog
import com.telvitix.akwizz.util.toast

import de.zalvatra.ads.AdEvent
import de.zalvatra.ads.AdsManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import java.io.Serializable

import javax.inject.Inject

import kotlin.math.min

class JukeboxActivityRef : ActivityAbstractChallenge() {
    @Inject
    lateinit var viewModelFactory: JukeboxViewModelFactory

    /**
     * Read from the launching intent's extras before the view model is created, so both must be
     * present or the casts in initChallengeAndCampaign throw.
     */
    private lateinit var challenge: AbstractChallenge
    private lateinit var campaign: AbstractCampaign

    /**
     * Holds the single running countdown; every start path cancels the previous one first, so two
     * countdowns never run at once.
     */
    private var timer: CountDownTimer? = null
    private val handler = Handler()
    /**
     * Set to false each time the entertaining container is shown, and set to true only by the
     * delayed callback five seconds later.
     */
    private var minWaitingDone = false
    /**
     * Mirrors the latest non-null value of the view model's ad-availability data.
     */
    private var rtaIsReady = false
    /**
     * True while the finish or cancellation dialog is open; it blocks startTimer so no ad is
     * launched behind the dialog.
     */
    private var dialogShown = false
    private val TAG = "JukeboxActivity"
    private val AD_GAME_PAUSE_MILLISECONDS = 10000L
    private val MINIMUM_WAITING_TIME_MILLISECONDS = 5000L

    private lateinit var viewModel: JukeboxViewModel

    /**
     * Starts as true so no countdown can begin before the first onResume.
     */
    private var isPaused = true

    @Inject
    lateinit var adsManager : AdsManager
    /**
     * Subscription to the ad currently being shown; it is disposed before a new ad starts and
     * again in onDestroy.
     */
    private var rtaSub: Disposable? = null

    private lateinit var binding : ActivityChallengeJukeboxBinding;

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so the injected factory and ads manager exist
        // before any lifecycle work uses them.
        KwzApp.app.container.inject(this)
        super.onCreate(savedInstanceState)
        assertRtaInitiated()
        initViews();
        initChallengeAndCampaign()
        initViewModel(savedInstanceState)
        subscribeToViewModel()
    }

    /**
     * If the ads manager has not been created, clears this task and opens onboarding in a new task
     * without a transition animation.
     */
    private fun assertRtaInitiated(){
        Log.d("BaseRTAActivity", "rest api initiated status:" + !AdsManager.created)

        if (!AdsManager.created) {
            finishAffinity()

            val intent = Intent(this.applicationContext, OnboardingActivity::class.java)
            intent.flags =     Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            overridePendingTransition(0, 0)

        }

    }

    /**
     * The collect button goes through the same back handling as the system back key, so both paths
     * show the same dialog.
     */
    private fun initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_challenge_jukebox)

        //listeners
        binding.esCollectSmiles.setOnClickListener {
            onBackPressed()
        }
        // Cancelling the countdown first keeps its onFinish from starting a second ad.
        binding.esNextAd.setOnClickListener {
            timer?.cancel()
            startRta()
        }

        initWebView()
    }

    private fun initWebView() {
        binding.webview.settings.javaScriptEnabled = true;
        binding.webview.settings.domStorageEnabled = true;
        binding.webview.settings.useWideViewPort = true
        binding.webview.settings.loadWithOverviewMode = true

        // The game page runs in the WebView with JavaScript and DOM storage enabled, and
        // third-party cookies accepted for this view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webview, true);

        binding.webview.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black))
        binding.webview.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                onUserTapped()
            }
            // Returning false leaves the touch unconsumed, so the game still receives it; the tap
            // only resets the countdown.
            return@setOnTouchListener false;
        };
    }

    /**
     * User has touched the game view
     * -> we should restart our timer
     */
    private fun onUserTapped() {
        startTimer()
    }

    private fun subscribeToViewModel() {
        subscribeToEarnedSmiles()
        subscribeToJukeboxStart()
        subscribeToRtaAvailability()
    }

    private fun subscribeToRtaAvailability() {
        viewModel.rtaAvailaibleLiveData.observe(this) {
            if (it != null) {
                runOnUiThread {
                    onAdAvailableStateChanged(it)
                }
            }
        }
    }

    private fun subscribeToJukeboxStart() {
        viewModel.jukeBoxStart.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // A successful start begins the minimum wait. Error shuts the challenge down,
                    // and loading or handled states change nothing.
                    waitForAdPreloaded()
                }
                Status.ERROR -> {
                    Toast.makeText(this, "Error starting the challenge", Toast.LENGTH_LONG).show()
                    cancelChallenge()
                }
                Status.LOADING, Status.HANDLED -> {
                }
            }
        }
    }

    private fun subscribeToEarnedSmiles() {
        viewModel.smilesEarnedLiveData.observe(this) {
            if (it != null) {
                when (it.status) {
                    Status.SUCCESS -> {
                        val smiles = it.data ?: 0L
                        val pointsAwarded = challenge.pointsAwarded ?: 0L
                        // For example, if 12 points have been earned and 10 are required, the
                        // finish dialog opens. A missing data value counts as 0, and a missing
                        // requirement counts as 0, so any success would finish.
                        if (smiles >= pointsAwarded) {
                            showFinishDialog()
                        }
                    }
                    Status.ERROR -> {
                        // Uses the throwable's message, then its localized message, then a fixed
                        // text.
                        val message = it.throwable?.message ?:
                        it.throwable?.localizedMessage ?:
                        "There is an error, please restart Mini-Game"
                        toast(message, Toast.LENGTH_LONG)
                    }
                    Status.LOADING, Status.HANDLED -> {
                        //do nothing
                    }
                }
            }
        }
    }


    fun showFinishDialog() {
        if (!isFinishing) {
            timer?.cancel()

            // Marked shown before the dialog appears so a tap or resume in between cannot restart
            // the countdown.
            dialogShown = true
            val title = getString(R.string.jukebox_finish_dialog_title)
            val text = getString(R.string.jukebox_finish_dialog_text)
            val continueBtn = getString(R.string.jukebox_finish_dialog_continue_btn)

            // The only button ends the challenge; the dialog is not cancelable, so there is no
            // other way out.
            val listener = DialogInterface.OnClickListener { dialog, i ->
                dialogShown = false
                dialog?.dismiss()
                cancelChallenge()
            }

            showInfoDialog(this,
                    title,
                    text,
                    positiveButtonText = continueBtn,
                    cancelable = false,
                    positiveButtonListener = listener
            )
        }

    }

    private fun initViewModel(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this, viewModelFactory).get(JukeboxViewModel::class.java)
        // The saved state is passed through so the view model can restore itself after recreation;
        // onSaveInstanceState writes its side.
        viewModel.onCreate(savedInstanceState, campaign, challenge)
    }

    private fun initChallengeAndCampaign() {
        challenge = intent.getSerializableExtra(EXTRA_CHALLENGE) as AbstractChallenge
        campaign = intent.getSerializableExtra(EXTRA_CAMPAIGN) as AbstractCampaign
    }


    /**
     * Becoming available tries to start the countdown. The next-ad button is enabled only once the
     * minimum wait has also passed.
     */
    fun onAdAvailableStateChanged(rtaAvailable: Boolean) {
        rtaIsReady = rtaAvailable
        if (rtaAvailable) {
            startTimer()
        }
        setNextAdButtonEnabled(rtaAvailable && minWaitingDone)
    }

    private fun startTimer() {
        // Re-enables collecting on every call, even when the conditions below keep the countdown
        // from starting, which undoes the disable set in the last 600 ms.
        binding.esCollectSmiles.isEnabled = true
        timer?.cancel()
        if (!dialogShown && !isPaused && minWaitingDone && rtaIsReady) { //do not start timer if dialog is shown, activity is paused, or the minimum wait or the ad is not done

            setNextAdButtonEnabled(true)

            // Ten-second countdown with a tick every 200 ms; each tap cancels it and builds a
            // fresh one.
            timer = object : CountDownTimer(AD_GAME_PAUSE_MILLISECONDS, 200) {
                // Runs only when the countdown was not cancelled, meaning no tap arrived in the
                // full ten seconds, so the ad starts on its own.
                override fun onFinish() {
                    timer?.cancel()
                    binding.esNextAd.text = getString(R.string.jukebox_watch_ad_sec, "0")
                    startRta()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // For example, 4300 ms left gives 4; the label appears only under 5000 ms, so
                    // 7000 ms leaves the button text unchanged.
                    val seconds = (millisUntilFinished / 1000) % 60
                    if (millisUntilFinished < MINIMUM_WAITING_TIME_MILLISECONDS) {
                        binding.esNextAd.text = getString(R.string.jukebox_watch_ad_sec, seconds.toString())
                    }

                    // In the last tick or so before the ad starts, collecting is blocked so no
                    // cancellation dialog can race the ad launch.
                    if (millisUntilFinished < 600) {
                        binding.esCollectSmiles.isEnabled = false
                    }
                }
            }
            timer?.start()
        }
    }

    /**
     * Nothing happens while collecting is disabled. Otherwise the earned points are capped at the
     * requirement: 12 earned with 10 required shows 10, and a null requirement shows 12. With no
     * data yet, the value is null and the generic wording is used.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.esCollectSmiles.isEnabled) {
            val smiles = viewModel.smilesEarnedLiveData.value?.data
                    ?.let {
                        min(
                                it,
                                challenge.pointsAwarded ?: it
                        )
                    }
            showCancellationDialog(smiles)
        }
    }

    /**
     * Null, zero and positive amounts each get their own wording. The positive button carries the
     * continue text and resumes the countdown; the negative button carries the collect text and
     * ends the challenge.
     */
    private fun showCancellationDialog(smilesAmount: Long?) {
        if (!isFinishing) {
            timer?.cancel()
            dialogShown = true
            val builder = AlertDialog.Builder(this)

            val titleFragmentId = R.string.jukebox_collect_dialog_title
            val message: String
            val btnLeftText: String
            val btnRightText: String

            when (smilesAmount) {
                null -> {
                    message = getString(R.string.jukebox_collect_dialog)
                    btnRightText = getString(R.string.jukebox_collect_dialog_collect_btn)
                    btnLeftText = getString(R.string.jukebox_collect_dialog_continue_btn)
                }
                0L -> {
                    message = getString(R.string.jukebox_collect_dialog_0_smiles_title)
                    btnRightText = getString(R.string.jukebox_collect_dialog_0_smiles_collect_btn)
                    btnLeftText = getString(R.string.jukebox_collect_dialog_0_smiles_continue_btn)
                }
                else -> {
                    message = getString(R.string.jukebox_collect_dialog_smiles, smilesAmount.toString())
                    btnRightText = getString(R.string.jukebox_collect_dialog_collect_btn)
                    btnLeftText = getString(R.string.jukebox_collect_dialog_continue_btn)
                }
            }

            builder
                    .setTitle(titleFragmentId)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(btnLeftText) { dialog, _ ->
                        dialogShown = false
                        dialog.dismiss()
                        // Restarting the countdown here resumes the cycle that opening the dialog
                        // cancelled.
                        startTimer();
                    }
                    .setNegativeButton(btnRightText) { dialog, _ ->
                        dialogShown = false
                        dialog.dismiss()
                        cancelChallenge()
                    }
                    .setIcon(android.R.drawable.ic_dialog_alert).show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.onSaveInstanceState(outState)
    }

    /**
     * Shows the game overlay and holds the next-ad button disabled until both the five-second wait
     * and ad availability are satisfied.
     */
    private fun waitForAdPreloaded() {
        binding.entertainigContainer.visibility = View.VISIBLE
        binding.esCollectSmiles.isEnabled = true
        minWaitingDone = false
        setNextAdButtonEnabled(false)
        // The activity's own handler, made on the main thread, so onDestroy can remove what is
        // posted here.
        handler.postDelayed(
            {
                minWaitingDone = true
                startTimer()
            },
            MINIMUM_WAITING_TIME_MILLISECONDS
        )
    }

    /**
     * Hiding the container also keeps onResume from restarting the countdown while the ad is up.
     */
    private fun startRta(){
        binding.entertainigContainer.visibility = View.GONE
        rtaSub?.dispose()
        // Ad events are handled on the main thread. Both an error and normal completion end the ad
        // phase in the same way.
        rtaSub = adsManager.showAd(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onAdEvent, {onAdsComplete()}, {onAdsComplete()})
    }

    private fun onAdEvent(adEvent : AdEvent) {
        when (adEvent) {
            is AdEvent.AdCancelEvent -> this.onAdCancel(adEvent)
            is AdEvent.AdErrorEvent -> this.onAdError(adEvent)
            is AdEvent.AdFinishEvent -> this.onAdFinish(adEvent)
            is AdEvent.AdOpenEvent -> this.onAdOpen(adEvent)
        }
    }

    /**
     * Logs and records the error, and tracks the opportunity only when one is attached to the
     * event.
     */
    private fun onAdError(adEvent: AdEvent.AdErrorEvent) {
        val opportunity = adEvent.adOpportunity

        Log.e(TAG, adEvent.throwable.message ?: adEvent.throwable.localizedMessage)
        FirebaseCrashlytics.getInstance().recordException(adEvent.throwable)

        if (opportunity != null) {
            SpecialEventsService.trackAdOpportunity(
                opportunity,
                adEvent.telvitixPlacement,
                challenge,
                campaign,
                userData = adsManager.userData)
        }
    }

    private fun onAdOpen(adEvent: AdEvent.AdOpenEvent) {
        if (InternalConfig.debugToastsEnabled()) {
            toast("Now playing.." + adEvent.adOpportunity, Toast.LENGTH_LONG)
        }
    }

    /**
     * Tracks the finished opportunity, then hands it to the view model; that is the path by which
     * earned points, and so the finish dialog, can follow.
     */
    private fun onAdFinish(adEvent: AdEvent.AdFinishEvent) {
        val opportunity = adEvent.adOpportunity
        SpecialEventsService.trackAdOpportunity(
            opportunity,
            adEvent.telvitixPlacement,
            challenge,
            campaign,
            userData = adsManager.userData)
        viewModel.onRtaFinished(opportunity, challenge, campaign)
    }

    /**
     * A cancelled ad is tracked but not passed to the view model.
     */
    private fun onAdCancel(adEvent: AdEvent.AdCancelEvent) {
        val opportunity = adEvent.adOpportunity
        SpecialEventsService.trackAdOpportunity(
            opportunity,
            adEvent.telvitixPlacement,
            challenge,
            campaign,
            userData = adsManager.userData)
    }

    /**
     * Runs after every ad stream ends, whether by error or completion, starting a new wait and
     * reloading the game page.
     */
    private fun onAdsComplete() {
        waitForAdPreloaded()
        restartTheGame()
    }

    /**
     * The label tracks the enabled state: one text when an ad can be watched, another while
     * searching.
     */
    private fun setNextAdButtonEnabled(enabled: Boolean) {
        binding.esNextAd.isEnabled = enabled
        if (enabled) {
            binding.esNextAd.text = getString(R.string.jukebox_watch_ad)
        } else {
            binding.esNextAd.text = getString(R.string.jukebox_search_ad)
        }
    }

    private fun restartTheGame() {
        val game = getGameLink(challenge)
        binding.webview.loadUrl(game)
    }

    private fun stopTheGame() {
        binding.webview.loadUrl("about:blank")
    }

    /**
     * Uses the challenge's configured mini-game URL, falling back to a fixed page when it is null.
     */
    private fun getGameLink(challenge: AbstractChallenge): String {
        return challenge.properties.X_MINIGAME_URL
                ?: "https://app-home.example"
    }

    /**
     * Cancelling the countdown here, together with isPaused, keeps an ad from launching while the
     * activity is in the background.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        timer?.cancel()
        viewModel.onPause()
        adsManager.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        viewModel.onResume()
        adsManager.onResume(this)
        // The container is visible only outside an ad, so returning from an ad screen does not
        // restart the countdown.
        if (binding.entertainigContainer.visibility == View.VISIBLE) {
            startTimer()
        }
    }

    /**
     * The game is loaded on every start and blanked on every stop, so it does not keep running
     * while the activity is hidden.
     */
    override fun onStart() {
        super.onStart()
        restartTheGame()
    }

    override fun onStop() {
        super.onStop()
        stopTheGame()
    }

    /**
     * Clears the delayed minimum-wait callback and the ad subscription so neither runs against a
     * destroyed activity.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        rtaSub?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_CHALLENGE = "EXTRA_CHALLENGE"
        private const val EXTRA_CAMPAIGN = "EXTRA_CAMPAIGN"

        /**
         * Packs challenge and campaign as serializable extras under the keys read in
         * initChallengeAndCampaign, and starts the activity for a result with no transition
         * animation.
         */
        fun startChallenge(activity: Activity, requestCode: Int, challenge: AbstractChallenge, campaign: AbstractCampaign) {
            val intent = Intent(activity, JukeboxActivityRef::class.java).apply {
                putExtra(EXTRA_CHALLENGE, challenge as Serializable)
                putExtra(EXTRA_CAMPAIGN, campaign as Serializable)
            }
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(0, 0);
        }
    }
}
