/*
 * Drives the app's start-up path from launch to the home screen. onCreate injects dependencies,
 * opens any push-notification call-to-action link, and wires the view model, whose user-initiated
 * result starts the deep-link checks. Those checks read the campaign and Branch flags from the
 * intent, or open a Branch session guarded by a three-second timeout. goToTheNextScreen then
 * chooses the pending campaign, an authorization refresh, the login fragment, the intro, or
 * goToApp. goToApp checks opt-ins, and every path on from there goes through the Usercentrics
 * consent step before HomeActivity starts. The intent's campaign extra and the two Branch flags
 * are shared state written and read along this path.
 */
package com.telvitix.akwizz.onboarding

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.EventReportingService
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.data.model.Optin
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.databinding.ActivityOnboardingBinding
import com.telvitix.akwizz.domain.TrackerUseCase
import com.telvitix.akwizz.homescreen.HomeActivity
import com.telvitix.akwizz.internal_config.InternalConfig
import com.telvitix.akwizz.intro.IntroActivity
import com.telvitix.akwizz.onboarding.service.AppAuthService
import com.telvitix.akwizz.optin.OptinsFragmentDialog
import com.telvitix.akwizz.userscreen.settings.DeveloperFragment
import com.telvitix.akwizz.util.DeveloperUtils
import com.telvitix.akwizz.util.showNegativeDialog
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsConsentUserResponse
import com.usercentrics.sdk.UsercentricsOptions
import de.zalvatra.ads.AdsManager
import io.branch.referral.Branch
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.system.exitProcess

class OnboardingActivity : AppCompatActivity(), OnboardingListener,
    OptinsFragmentDialog.OptinsDismissListener {

    companion object {
        private const val EXTRA_CAMPAIGN_ID = "EXTRA_CAMPAIGN_ID"
        private const val EXTRA_FROM_BRANCH = "EXTRA_FROM_BRANCH"
        /**
         * A null campaignId is still stored under EXTRA_CAMPAIGN_ID, and readers use getLongExtra
         * with a 0 default, so a null campaign reads as 0, meaning no campaign.
         */
        fun startOnboarding(activity: Activity, campaignId: Long?=null, fromBranch:Boolean) {
            val intent = Intent(activity, OnboardingActivity::class.java)
            intent.putExtra(EXTRA_CAMPAIGN_ID, campaignId)
            intent.putExtra(EXTRA_FROM_BRANCH, fromBranch)
            activity.startActivity(intent)
        }
    }

    /**
     * Runs at construction, before onCreate, so vector drawables referenced from resources can be
     * used when the layout is inflated.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    @Inject
    lateinit var viewModelFactory: OnboardingViewModelFactory
    @Inject
    lateinit var adsManager: AdsManager

    val TAG = "OnboardingActivity"
    private lateinit var binding: ActivityOnboardingBinding

    private lateinit var viewModel: OnboardingViewModel

    private var optinDialogFragment: OptinsFragmentDialog? = null
    private val compositeSubs = CompositeDisposable()
    /**
     * branchAnswered and branchTimedOut make the Branch callback and the timeout runnable
     * exclusive, so the next-screen step runs once; initBranch resets both before each session.
     */
    private var branchAnswered = false
    private var branchTimedOut = false

    override fun onCreate(savedInstanceState: Bundle?) {
        (this.application as KwzApp).container.inject(this)
        super.onCreate(savedInstanceState)
        // This may call finish(), but the rest of onCreate still runs, so the view model is still
        // created and observed.
        handleFirebasePnsDepplink()
        resetLoginHint()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        initViewModel()
        checkForGooglePlayServices()
    }

    private var usercentricsBanner: UsercentricsBanner?=null
    private fun initCMP(){
        initUsercentricsCMP()
    }
    private fun initUsercentricsCMP(){
        // Initialize SDK
        val options: UsercentricsOptions = UsercentricsOptions(ruleSetId ="YOUR_USERCENTRICS_RULESET_ID")
        Usercentrics.initialize(this, options)

        // Check if user already gave consent
        Usercentrics.isReady({ status ->
            // if true, it must show the CMP to the user
                if (true == status.shouldCollectConsent) {
                    // create banner in the activity context
                    val banner = UsercentricsBanner(this)
                    // The banner is kept in a field so this activity holds a reference to it while
                    // it is showing.
                    usercentricsBanner=banner

                    // show CMP
                    banner.showFirstLayer { response: UsercentricsConsentUserResponse? ->
                        if (response != null) {
                            // A non-null response is tracked with its interaction type and
                            // controller id. A null response is tracked with the literal "null"
                            // and an empty controller id.
                            SpecialEventsService.trackCMPUserResponse(
                                "usercentrics",
                                response.userInteraction.toString(),
                                response.controllerId
                            )
                        }else{
                            SpecialEventsService.trackCMPUserResponse(
                                "usercentrics",
                                "null",
                                ""
                            )
                        }
                        // user interaction is returned here
                        Handler(Looper.getMainLooper()).postDelayed({
                            reallyGoToHomeScreen()
                        }
                            , 500)
                    }

                } else {
                    // No consent needs collecting, so the decision is tracked as
                    // "shouldNotCollect" and home opens after the same 500 ms delay.
                    SpecialEventsService.trackCMPUserResponse(
                        "usercentrics",
                        "shouldNotCollect",
                        ""
                    )
                    Handler(Looper.getMainLooper())
                        .postDelayed({ reallyGoToHomeScreen() }, 500)
                }
            })
            { _ ->
                reallyGoToHomeScreen()
            }
    }

    private fun checkForGooglePlayServices() {
        // Starts Google's own flow to install or enable Play Services. onResume checks again when
        // the activity comes back.
        if (!isPlayServicesInstalled()) GoogleApiAvailability.getInstance()
            .makeGooglePlayServicesAvailable(this)
    }

    override fun onResume() {
        super.onResume()
        // Each resume calls viewModel.startInit: directly when Play Services is available,
        // otherwise only after the user taps the dialog's positive button.
        if (!isPlayServicesInstalled()) showNegativeDialog(
            this,
            getString(R.string.play_services_error),
            getString(R.string.play_services_error_message),
            showNegativeButton = false,
            positiveButtonText = getString(R.string.yes),
            positiveButtonListener = { _, _ -> viewModel.startInit() }
        ) else viewModel.startInit()
    }

    private fun isPlayServicesInstalled(): Boolean {
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(this.applicationContext) == ConnectionResult.SUCCESS
    }

    private fun initViewModel() {
        // Both observers below use this activity as lifecycle owner, so they only get updates
        // while it is started.
        viewModel = ViewModelProvider(this, viewModelFactory).get(OnboardingViewModel::class.java)
        subscribeToUserInitiated()
        subscribeToCheckInvitationResult()
    }

    private fun handleFirebasePnsDepplink() {
        // "mp_cta" is a URI string carried in the launch extras. When it is present, the URI is
        // opened with ACTION_VIEW and this activity finishes without a transition animation.
        this.intent?.extras?.apply {
            val cta = this.getString("mp_cta")
            if (cta != null) {
                try {
                    Log.d("testfb", this@OnboardingActivity.intent.action.toString())
                    //view deep link that we launch activity with
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(cta)
                    startActivity(intent)
                    finish()
                    overridePendingTransition(0, 0)
                } catch (e: Throwable) {
                    // Any failure to open the URI, for example when no app can handle it, is
                    // recorded and onboarding goes on as normal.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    private fun subscribeToUserInitiated() {
        viewModel.userInitiated.observe(this, { userInitiated ->
            Log.d(TAG, "user initiated status: $userInitiated")
            // collecting events in rta sdk
            adsManager.create(application, RemoteConfig.rtaApiToken, InternalConfig.rtaDebugMode)

            // The deep-link check needs both a true flag and a non-null user. `and` evaluates both
            // operands, so getUser is called even when the flag is false; any other case shows the
            // error dialog.
            if ((true == userInitiated) and (viewModel.getUser() != null)) viewModel.getUser()?.let {
                checkDeeplinks(it)
            }
            else showUserNotInitialized()
        })

    }

    private fun subscribeToCheckInvitationResult() {
        // A null influencer result still moves on, with a null nickname for the intro.
        viewModel.invitationCheck.observe(this, { influencerInfo ->
            goToTheNextScreen(influencerInfo?.nickname)
        })
    }

    private fun showUserNotInitialized() {
        Log.e(TAG, "user not initiated")
        showNegativeDialog(
            this,
            title = getString(R.string.title_default_attention_headline),
            message = getString(R.string.error_registering_user),
            positiveButtonText = getString(R.string.restart),
            negativeButtonText = "Open settings",
            showNegativeButton = DeveloperUtils.isDeveloperMode(this@OnboardingActivity),
            positiveButtonListener = { _, _ ->
                run {
                    val mStartActivity =
                        Intent(this, OnboardingActivity::class.java)
                    val mPendingIntentId = 1234568
                    val mPendingIntent = PendingIntent.getActivity(
                        this,
                        mPendingIntentId,
                        mStartActivity,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                    val mgr = this.getSystemService(ALARM_SERVICE)
                    (mgr as AlarmManager)
                        .set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent)

                    exitProcess(0)
                }
            },
            negativeButtonListener = { dialog, _ ->
                run {
                    val tr = this.supportFragmentManager.beginTransaction()
                    tr.add(DeveloperFragment.newInstance(), "settings")
                    tr.commitAllowingStateLoss()
                    dialog?.dismiss()
                }
            }
        )
    }

    private fun resetLoginHint() {
        // Both login-hint flags are cleared on every onCreate of this activity.
        Storage.prefs.loginHintShown = false
        Storage.prefs.showLoginHint = false
    }

    private fun loadIntro(influencerName: String?) {
        Log.i("OnboardingActivity", "loadIntro()")
        // Sends the one-time first-open event without a campaign. The intro reports back through
        // onActivityResult with RC_SHOW_INTRO.
        sendFirstAppOpenEvent(null)
        IntroActivity.showIntro(this, influencerName)
    }

    private fun replaceFragment(newFragment: Fragment) {
        // Posted to the current thread's looper, so the transaction runs after the caller returns.
        // The whole back stack is popped before the container is replaced.
        Handler().post {
            this.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            this.supportFragmentManager.beginTransaction()
                .replace(R.id.container_fragment, newFragment, newFragment.javaClass.name)
                .commit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i("OnboardingActivity", "onActivityResult()")
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes not listed here are ignored after the super call.
        when (requestCode) {
            IntroActivity.RC_SHOW_INTRO -> onIntroResult()
            // authorization request codes
            AuthorizationActivity.RC_AUTHORIZATION, AuthorizationActivity.RC_REFRESH -> onAuthResult(resultCode, requestCode)
        }
    }

    /**
     * Called after the intro: shows the login screen if enabled, otherwise continues to the app.
     */
    private fun onIntroResult() {
        Log.i("OnboardingActivity", "onIntroResult()")
        if (RemoteConfig.isLoginScreenEnabled()) {
            Log.i("OnboardingActivity", "onIntroResult::replaceFragment()")
            replaceFragment(
                FragmentLogin.newInstance()
            )
        } else {
            Log.i("OnboardingActivity", "onIntroResult::goToApp()")
            goToApp()
        }
    }

    private fun onAuthResult(resultCode: Int, requestCode: Int) {
        Log.i(TAG, "onAuthResult()")
        // A failed first authorization shows the toast and stays here; only a failed refresh goes
        // on to the app. Unknown result codes do nothing.
        when (resultCode) {
            AuthorizationActivity.RES_SUCCESS -> goToApp()
            AuthorizationActivity.RES_FAIL -> {
                Toast.makeText(this, R.string.error_from_backend, Toast.LENGTH_LONG).show()
                if (requestCode == AuthorizationActivity.RC_REFRESH) goToApp()
            }
            AuthorizationActivity.RES_LOCKED -> {
                goToApp()
            }
        }
    }


    override fun goToApp() {
        Log.i("OnboardingActivity", "goToApp()")
        // checkOptins results are handled on the main thread. A non-empty list shows the dialog,
        // which leads home through onOptinsDismiss; an empty list or an error goes home directly.
        val checkOptinsSub = viewModel.checkOptins()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ optinList: List<Optin> ->
                if (optinList.isNotEmpty()) {
                    // The null check keeps repeated goToApp calls from adding a second opt-in
                    // dialog while the first one exists.
                    if (optinDialogFragment == null) {
                        optinDialogFragment = OptinsFragmentDialog.newInstance(optinList)
                        supportFragmentManager.beginTransaction()
                            .add(
                                optinDialogFragment!!, "optins"
                            )
                            .commitAllowingStateLoss()
                    }
                } else {
                    goToHomeScreen()
                }
            }, { goToHomeScreen() })
        // The subscription is kept in compositeSubs so onStop can dispose it. If that happens
        // before a result arrives, neither the dialog nor the home step happens.
        compositeSubs.add(checkOptinsSub)
    }

    override fun onStop() {
        super.onStop()
        // clear() disposes the current subscriptions but leaves the container usable, so a later
        // goToApp can add new ones.
        compositeSubs.clear()
    }

    override fun onOptinsDismiss() {
        goToHomeScreen()
    }

    private fun goToHomeScreen() {
        // Every route home goes through the consent step first; initUsercentricsCMP decides when
        // reallyGoToHomeScreen runs.
        initCMP()
    }
    private fun reallyGoToHomeScreen(){
        // A missing campaign is passed as 0 and a missing action as ACTION_MAIN. This activity
        // then finishes with no transition animation.
        HomeActivity.startHomeActivity(
            this,
            intent.getLongExtra(EXTRA_CAMPAIGN_ID, 0L),
            intent.action ?: Intent.ACTION_MAIN
        )
        overridePendingTransition(0, 0)
        finish()
    }

    override fun onNewIntent(newIntent: Intent?) {
        // The new intent is only logged and is not passed to setIntent, so later reads of intent
        // still see the original extras.
        super.onNewIntent(newIntent)
        Log.d("testfb", "data is " + newIntent?.data)
        if (newIntent?.extras != null) {
            // Bundle is present
            for (key in newIntent.extras!!.keySet()) {
                Log.d("testfb", "Key: " + key + " Value: " + newIntent.extras?.getString(key))
            }
        }
    }

    private fun checkDeeplinks(user: User) {
        Log.i(TAG, "check deep links")
        // Sets the Branch identity to the user's hash before either route below.
        Branch.getInstance().setIdentity(user.userIdHash)
        // When launched from Branch with a non-zero campaign, the app opens at once. When launched
        // from Branch without one, only the invitation check runs. Any other launch starts a
        // Branch session.
        if (this.intent.getBooleanExtra(EXTRA_FROM_BRANCH, false)) {
            if (this.intent.getLongExtra(EXTRA_CAMPAIGN_ID, 0) != 0L) {
                sendFirstAppOpenEvent(this.intent.getLongExtra(EXTRA_CAMPAIGN_ID, 0))
                goToApp()
            }else {
                viewModel.checkInvitation()
            }
        }
        else {
            initBranch()
        }
    }

    private fun initBranch() {
        Log.d(TAG, "initBranch()")
        // The timeout is scheduled before the session starts, and the session callback cancels it.
        // If Branch has not answered within 3 seconds, goToTheNextScreen(null) is posted to the
        // main thread, and a later session callback is ignored.
        branchAnswered = false
        branchTimedOut = false
        // The timeout is scheduled before the session builder starts, so it is already pending
        // when the callback arrives.
        var branchInitfuture = scheduleBranchTimeout()
        Branch.sessionBuilder(this).withCallback { sessionParams, error ->
            Log.d(TAG, "initBranch::1")
            branchInitfuture.cancel(true)
            branchAnswered = true
            // Once the timeout has already moved on, a late callback ends here, so the next screen
            // is not opened twice.
            if (branchTimedOut) return@withCallback
            if (error == null) {
                Log.e(TAG, "BRANCH SDK $sessionParams") // check params here for custom deep link params
            } else {
                Log.e(TAG, "BRANCH SDK" + error.message)
            }
            sessionParams?.let {
                    if (it.has("X_PLAYOUT_CAMPAIGN_ID")) {
                        val campaignId = it.getLong("X_PLAYOUT_CAMPAIGN_ID")
                        TrackerUseCase.addPendingTrackerBody("branch.io", "deepLinkReceived", it)
                        // The campaign id is written into this activity's intent, so
                        // goToTheNextScreen and reallyGoToHomeScreen read it. For example, a
                        // campaign id of 42 with no referral ends in goToTheNextScreen(null),
                        // which takes the pending-campaign branch.
                        intent.putExtra(EXTRA_CAMPAIGN_ID, campaignId)
                        sendFirstAppOpenEvent(campaignId)
                    }
                // A referral stores the referrer hash and defers to checkInvitation, whose result
                // calls goToTheNextScreen with the influencer's nickname. Null session params go
                // straight to goToTheNextScreen(null).
                if (it.has("ReferredByUserIdHash")) {
                    Storage.prefs.pendingInvitationUserHashId =
                        it.getString("ReferredByUserIdHash")
                    TrackerUseCase.addPendingTrackerBody("branch.io", "deepLinkReceived", it)
                    viewModel.checkInvitation()
                } else {
                    goToTheNextScreen(null)
                }
            } ?: goToTheNextScreen(null)
        }.withData(intent.data).init()
    }

    private fun scheduleBranchTimeout(): ScheduledFuture<*>{
        Log.d(TAG, "scheduled branch cancel")
        // Runs on the executor thread, where it only records the exception. The branchAnswered
        // check and the navigation are posted to the main thread, so a callback that arrives in
        // between still wins.
        var startTheAppTask = Runnable {
                Log.d(TAG, "scheduleBranchTimeout::startTheAppTask")
                FirebaseCrashlytics.getInstance()
                    .recordException(Throwable("Branch.getInstance().initSession() has not responded. Please check for related Branch errors!"))
                Handler(Looper.getMainLooper()).post {
                    if (!branchAnswered) {
                        branchTimedOut = true
                        goToTheNextScreen(null)
                    }
                }
            }
        val executor = Executors.newSingleThreadScheduledExecutor()
        val future = executor.schedule(startTheAppTask, 3, TimeUnit.SECONDS)
        // shutdown() rejects new tasks but still lets this already-scheduled delayed task run, and
        // stops the thread afterwards. cancel on the returned future keeps the task from running
        // if Branch answers first.
        executor.shutdown()
        return future
    }

    private fun sendFirstAppOpenEvent(campaignId: Long?) {
        // Sent at most once, guarded by a persisted flag. A null campaign skips the people
        // property but still sends the event with null.
        if (!Storage.prefs.firstOpenEventSent) {
            campaignId?.let {
                EventReportingService.instance.people
                    .set("deeplink campaign id", it)
            }
            SpecialEventsService.sendFirstAppOpenViaDeepLink(campaignId)
            Storage.prefs.firstOpenEventSent = true
        }
    }

    private fun goToTheNextScreen(influencerName: String?) {
        Log.d(TAG, "goToTheNextScreen")
        val pendingCampaignId = intent.getLongExtra(EXTRA_CAMPAIGN_ID, 0)
        // Checks run in order: a non-zero campaign opens the app, then an authorized user gets a
        // refresh whose result comes back in onAuthResult, then the intro and login flags decide.
        when {
            pendingCampaignId != 0L -> {
                Log.d(TAG, "goToTheNextScreen:: pending campaign != 0")
                sendFirstAppOpenEvent(pendingCampaignId)
                goToApp()
            }
            AppAuthService.isAuthorized() -> {
                Log.d(TAG, "goToTheNextScreen::isAuthorized")
                AuthorizationActivity.startRefreshForResult(
                    this
                )
            }
            else -> {
                Log.d(TAG, "goToTheNextScreen::not authorized")
                // With the intro disabled, the intro not yet done and the login screen enabled,
                // the login fragment is shown and both flags are marked done.
                if (!RemoteConfig.isIntroEnabled() && !Storage.prefs.introDone && RemoteConfig.isLoginScreenEnabled()) {
                    Log.d(TAG, "goToTheNextScreen::1")
                    replaceFragment(
                        FragmentLogin.newInstance()
                    )
                    Storage.prefs.introDone = true
                    Storage.prefs.startCampaignShown = true
                } else if (!Storage.prefs.introDone && RemoteConfig.isIntroEnabled()) {
                    Log.d(TAG, "goToTheNextScreen::3")
                    loadIntro(influencerName)
                } else {
                    Log.d(TAG, "goToTheNextScreen::2")
                    Storage.prefs.introDone = true
                    Storage.prefs.startCampaignShown = true
                    goToApp()
                }
            }
        }
    }
}
