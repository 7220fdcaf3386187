/*
 * Builds and drives the profile menu on top of an IncludeProfileMenuBinding. Construction sets the
 * header and auth flags, then attaches click listeners; most of them log a page-open event, start
 * an activity, dialog or browser page, and then call closeCallback. One observer on userLiveData
 * redraws the name, nickname, points and the feedback and retention-calendar visibility on every
 * emission. The owner must pair onResume with onPause, which add and clear the ad-preload
 * subscription held in subs, while the cmpEnabled flag makes the preload reaction happen only once
 * per instance. setCtrData is called from outside to draw the click-rate progress bar and its text
 * band.
 */
package com.telvitix.akwizz.userscreen

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.auth0.android.Auth0
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.config.ZendeskService
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.databinding.IncludeProfileMenuBinding
import com.telvitix.akwizz.internal_config.InternalConfig
import com.telvitix.akwizz.invite_a_friend.FragmentSetNickname
import com.telvitix.akwizz.invite_a_friend.FriendsActivity
import com.telvitix.akwizz.leaderboard.LeaderBoardActivity
import com.telvitix.akwizz.onboarding.service.AppAuthService
import com.telvitix.akwizz.retention_calendar.RetentionCalendarDialog
import com.telvitix.akwizz.rewardshop.RewardShopActivity
import com.telvitix.akwizz.settings.SettingsActivity
import com.telvitix.akwizz.smilesboost.SmilesBoostActivity
import com.telvitix.akwizz.smilesscreen.SmilesOverviewActivity
import com.telvitix.akwizz.userscreen.dialogs.AgbFragmentDialog
import com.telvitix.akwizz.userscreen.dialogs.ImpressumFragmentDialog
import com.telvitix.akwizz.userscreen.dialogs.PrivacyPolicyFragmentDialog
import com.telvitix.akwizz.userscreen.settings.DeveloperFragment
import com.telvitix.akwizz.util.BoosterHelper
import com.telvitix.akwizz.util.DeveloperUtils
import com.telvitix.akwizz.util.MultipleTapListener
import com.telvitix.akwizz.util.getProfileDefaultDrawableText
import com.telvitix.akwizz.util.showInfoDialog
import com.telvitix.akwizz.util.withDelimeter
import de.zalvatra.ads.AdsManager
import de.zalvatra.ads.UsageType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import net.pubnative.hybidx.Statistics

/**
 * closeCallback lets the owner hide the menu; it runs after most navigations, but not after
 * userSettings, the booster button, nickname editing, feedback, logout or the not-authorized
 * invite dialog.
 */
class MenuContainer(
    val binding: IncludeProfileMenuBinding,
    val viewModel: AbstractUserViewModel,
    val adsManager: AdsManager,
    val activity: FragmentActivity,
    val account: Auth0,
    val closeCallback: () -> Unit
) {

    val TAG = "MenuContainer"
    /**
     * Holds only the ad-preload subscription made in onResume; onPause clears it, so each resume
     * starts a new one.
     */
    private val subs = CompositeDisposable()

    init {
        // With these arguments the text reads "<app name> v8.4.6 - 7778"; the same view is also
        // the hidden ten-tap target set up in initInfoLinks.
        binding.info.text =
            String.format("%s v%s - %d", activity.getString(R.string.app_name), "8.4.6", 7778)
        // This is only the starting value; each user data emission sets it again from the current
        // auth state.
        binding.loggedIn = AppAuthService.isAuthorized()
        // Both flags start off: cmpEnabled is switched on only by the first ready ad preload in
        // onResume, and boosterEnabled only by the observer in initBooster.
        binding.cmpEnabled = false
        binding.boosterEnabled = false

        // btnRetentionCalendar gets its listener here, but its visibility is decided in
        // subscribeToUserData, which runs last.
        initInfoLinks()
        initUserDataBtn()
        initAuthButtons()
        initSettings()
        initSmilesShop()
        initFaq()
        initRetentionCalendar()
        initSmilesOverview()
        initLeaderBoard()
        initFriendsPage()
        subscribeToUserData()
    }

    private fun initRetentionCalendar() {
        binding.btnRetentionCalendar.setOnClickListener {
            SpecialEventsService.trackInAppPageOpened(SpecialEventsService.PageNode.PROFILE_VIEW, SpecialEventsService.PageNode.RETENTION_CALENDAR)
            activity.supportFragmentManager.beginTransaction().apply {
                // commitAllowingStateLoss does not throw when the activity state is already saved;
                // the price is that the added dialog can be dropped if the activity is later
                // restored.
                add(RetentionCalendarDialog(), "retention")
                commitAllowingStateLoss()
            }
            closeCallback()
        }
    }

    private fun initSmilesOverview() {
        binding.btnSmilesOverview.setOnClickListener {
            SmilesOverviewActivity.showSmilesOverview(activity)
            SpecialEventsService.trackInAppPageOpened(SpecialEventsService.PageNode.PROFILE_VIEW, SpecialEventsService.PageNode.SMILES_OVERVIEW)
            closeCallback()
        }
    }

    private fun initFaq() {
        binding.faq.setOnClickListener {
            SpecialEventsService.trackInAppPageOpened(SpecialEventsService.PageNode.PROFILE_VIEW, SpecialEventsService.PageNode.FAQ)
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.link_faq)))
            activity.startActivity(browserIntent)
            closeCallback()
        }
    }

    private fun initSmilesShop() {
        binding.btnSmilesShop.setOnClickListener {
            RewardShopActivity.showRewardShop(activity)
            SpecialEventsService.trackInAppPageOpened(SpecialEventsService.PageNode.PROFILE_VIEW, SpecialEventsService.PageNode.REWARD_SHOP)
            closeCallback()
        }

        // The remote flag is read once, during construction, so a later config change only shows
        // up in a new MenuContainer.
        if (RemoteConfig.isMarketplaceEnabled) {
            binding.btnSmilesShop.visibility = View.VISIBLE
        } else {
            binding.btnSmilesShop.visibility = View.GONE
        }
    }

    private fun initLeaderBoard() {
        binding.btnLeaderboard.setOnClickListener {
            SpecialEventsService.trackInAppPageOpened(SpecialEventsService.PageNode.PROFILE_VIEW, SpecialEventsService.PageNode.LEADERBOARDS)
            LeaderBoardActivity.showLeaderboardActivity(activity)
            closeCallback()
        }

        if (RemoteConfig.isLeaderboardEnabled) {
            binding.btnLeaderboard.visibility = View.VISIBLE
        } else {
            binding.btnLeaderboard.visibility = View.GONE
        }
    }

    private fun initFriendsPage() {
        binding.btnInvite.setOnClickListener {
            // The auth check happens at click time, so a login after the menu was built still
            // opens the friends page.
            if (AppAuthService.isAuthorized()) {
                SpecialEventsService.trackInAppPageOpened(SpecialEventsService.PageNode.PROFILE_VIEW, SpecialEventsService.PageNode.SMILES_CREW)
                FriendsActivity.startFriendsActivity(activity)
                closeCallback()
            } else {
                // The menu stays open in this branch because closeCallback is not called.
                showInfoDialog(activity,
                    title = activity.getString(R.string.text_not_logged_in),
                    message = activity.getString(R.string.message_invite_not_authorized),
                    positiveButtonText = activity.getString(R.string.btn_ok),
                    positiveButtonListener = { dialogInterface: DialogInterface?, i: Int -> dialogInterface?.dismiss() })
            }
        }

        if (RemoteConfig.isInvitePageEnabled) {
            binding.btnInvite.visibility = View.VISIBLE
        } else {
            binding.btnInvite.visibility = View.GONE
        }
    }

    private fun initBooster() {
        // The observer sets both boostNeeded and boosterEnabled from the one boostsLeft result,
        // and it reruns on every userModelLiveData emission while the activity is active.
        viewModel.userModelLiveData.observe(activity) { user ->
            val booster = BoosterHelper.boostsLeft(activity, user)
            binding.boostNeeded = booster
            binding.boosterEnabled = booster
        }

        binding.btnSmilesBoost.setOnClickListener {
            SmilesBoostActivity.showSmilesBoost(activity)
        }
    }

    private fun initSettings() {
        // The developer settings entry shows only when developer mode is already stored; the
        // ten-tap listener in initInfoLinks can reveal it during this session.
        binding.settings.isVisible = DeveloperUtils.isDeveloperMode(KwzApp.app)
        binding.settings.setOnClickListener {
            activity.supportFragmentManager.beginTransaction().apply {
                add(DeveloperFragment.newInstance(), "settings")
                commitAllowingStateLoss()
            }
            closeCallback()
        }
        binding.userSettings.setOnClickListener {
            SettingsActivity.showSettings(activity)
        }
    }

    private fun subscribeToUserData() {
        val data = viewModel.userLiveData
        // The observer is tied to the activity lifecycle and also runs for a null userData, so the
        // code below falls back to defaults: zero points, an empty name and a hidden nickname.
        data.observe(activity) { userData ->
            binding.feedback.visibility =
                if (RemoteConfig.isFeedbackButtonEnabled && AppAuthService.isAuthorized()) View.VISIBLE else View.GONE
            // On each non-null emission the feedback and nickname listeners are set again and
            // capture that emission's userData, so later clicks use the newest data.
            if (userData != null) {
                binding.feedback.setOnClickListener { v ->
                    ZendeskService.createZendeskBetaFeedback(
                        activity,
                        userData
                    )
                }

                // Profile image
                val str = getProfileDefaultDrawableText(userData)
                binding.logo.setLetters(str)
                binding.btnEditNickname.setOnClickListener {
                    FragmentSetNickname.showSetNickname(
                        activity.supportFragmentManager,
                        userData.nickname
                    )
                }
            }
            // Null userData and zero points both show the plain label; any other value, for
            // example 12345, is passed through withDelimeter into the btn_collected_smiles
            // template.
            if ((userData?.pointsWithPendingPoints ?: 0L) == 0L) {
                binding.zalvaTraOverview.text = activity.getString(R.string.btn_collected_smiles_label)
            } else {
                val userSmiles = (userData?.pointsWithPendingPoints ?: 0L).withDelimeter()
                binding.zalvaTraOverview.text = activity.getString(R.string.btn_collected_smiles, userSmiles)
            }
            if (AppAuthService.isAuthorized()) {
                // Null names become empty strings, so a signed-in user whose userData is null is
                // shown a single space.
                binding.tvUser.text = "${userData?.firstName ?: ""} ${userData?.lastName ?: ""}"
                // The nickname group is hidden when the nickname is null or empty; otherwise the
                // nickname is shown with "@" in front.
                if (userData?.nickname.isNullOrEmpty()) {
                    binding.groupNickname.visibility = View.GONE
                } else {
                    binding.tvNickname.text = "@" + userData?.nickname
                    binding.groupNickname.visibility = View.VISIBLE
                }
            } else {
                binding.tvUser.text =
                    activity.getString(R.string.title_not_logged_in, activity.getString(R.string.app_name))
                binding.groupNickname.visibility = View.GONE
            }

            // The calendar shows only when the remote flag is on and there are more than 4
            // lifetime cards: 4 hides it, 5 shows it, and a null user counts as 0.
            if (RemoteConfig.isRetentionCalendarEnabled && (userData?.lifetimeCards ?: 0) > 4) {
                binding.btnRetentionCalendar.visibility = View.VISIBLE
            } else {
                binding.btnRetentionCalendar.visibility = View.GONE
            }
            binding.loggedIn = AppAuthService.isAuthorized()
        }
    }

    private fun initAuthButtons() {
        binding.btnLogin.setOnClickListener {
            // Login and register both open a browser flow and close the menu, but only register
            // logs a login-screen event.
            AppAuthService.loginWithBrowser(activity)
            closeCallback()
        }
        binding.btnRegister.setOnClickListener {
            AppAuthService.signupWithBrowser(activity)
            SpecialEventsService.trackLoginScreenEvent(SpecialEventsService.LoginScreenUserAction.REGISTER)
            closeCallback()
        }
        binding.btnLogout.setOnClickListener {
            showInfoDialog(activity,
                title = activity.getString(R.string.title_log_out),
                message = activity.getString(R.string.message_log_out),
                positiveButtonText = activity.getString(R.string.btn_logout),
                negativeButtonText = activity.getString(R.string.btn_cancel),
                showNegativeButton = true,
                cancelable = true,
                positiveButtonListener = { dialogInterface: DialogInterface?, i: Int ->
                    RestAPI.clearUdid()
                    RestAPI.init(activity)
                    Storage.clearStorage()
                    AppAuthService.logout(activity)
                    dialogInterface?.dismiss()
                },
                negativeButtonListener = { dialog: DialogInterface?, i: Int ->
                    dialog?.dismiss()
                }
            )
        }
    }

    private fun initUserDataBtn() {
        binding.btnUserData.setOnClickListener {
            SpecialEventsService.trackInAppPageOpened(SpecialEventsService.PageNode.PROFILE_VIEW, SpecialEventsService.PageNode.MY_DATA)
            // The url is built at click time from the web base, the profile path and the current
            // RestAPI.udid as a query value.
            val url = RestAPI.getWebUrl() + "goto/profile?udid=" + RestAPI.udid
            val builder = CustomTabsIntent.Builder()
            builder.setToolbarColor(Color.WHITE)
            builder.setSecondaryToolbarColor(ContextCompat.getColor(activity, R.color.zalvatra_color_5))
            val customTabsIntent: CustomTabsIntent = builder.build()
            customTabsIntent.launchUrl(activity, Uri.parse(url))
            closeCallback()
        }
    }

    private fun initInfoLinks() {
        // OR-ing in the underline flag keeps the view's other paint flags; the same pattern is
        // used for agb and privacyPolicy.
        binding.impressum.paintFlags = binding.impressum.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.impressum.setOnClickListener {
            activity.supportFragmentManager.beginTransaction().apply {
                add(ImpressumFragmentDialog(), "impressum")
                commitAllowingStateLoss()
            }
            closeCallback()
        }
        binding.agb.paintFlags = binding.agb.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.agb.setOnClickListener {
            activity.supportFragmentManager.beginTransaction().apply {
                add(AgbFragmentDialog(), "agb")
                commitAllowingStateLoss()
            }
            closeCallback()
        }
        binding.privacyPolicy.paintFlags = binding.privacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.privacyPolicy.setOnClickListener {
            activity.supportFragmentManager.beginTransaction().apply {
                add(PrivacyPolicyFragmentDialog(), "privacy_policy")
                commitAllowingStateLoss()
            }
            closeCallback()
        }
        // Tapping the version info ten times enables developer mode
        binding.info.setOnTouchListener(object : MultipleTapListener(10) {
            // Developer mode is stored as well as the button being shown, so the next
            // MenuContainer shows settings straight from initSettings.
            override fun onMultipleTapEvent() {
                binding.settings.visibility = View.VISIBLE
                DeveloperUtils.setDeveloperModeOn(KwzApp.app)
            }
        })
    }

    /**
     * Every resume registers the booster observer again and subscribes to BACKFILL preload state
     * on the main thread; the first true value after construction turns on the CMP flag and reruns
     * initBooster, and later true values do nothing because cmpEnabled is never reset.
     */
    fun onResume() {
        initBooster()
        val s = adsManager
            .observePreloaded(UsageType.BACKFILL)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ready ->
                if (ready && !cmpEnabled) {
                    setSettingsVisibility()
                    initBooster()
                    cmpEnabled = true
                }
            }
        subs.add(s)
    }

    fun onPause() {
        // clear disposes the current subscriptions but, unlike dispose, leaves subs usable for the
        // next onResume.
        subs.clear()
    }

    /**
     * This field mirrors binding.cmpEnabled and guards the one-time reaction in onResume; the init
     * block never reads it, so its position after init does no harm.
     */
    private var cmpEnabled = false

    private fun setSettingsVisibility() {
        binding.cmpEnabled = true
    }

    fun setCtrData(stats: Statistics) {
        // The remote target is a percentage, so 5 becomes 0.05; a target of 0 or less hides the
        // block, which also keeps the division below away from a zero divisor.
        val ctrTarget = RemoteConfig.getCtrTarget() / 100.0
        // The block is also hidden until at least minAdsToShowCtr ads have been shown.
        if (stats.shownCount < InternalConfig.minAdsToShowCtr || ctrTarget <= 0.0) {
            binding.containerCtr.visibility = View.GONE
        } else {
            binding.containerCtr.visibility = View.VISIBLE
            val ctrMin: Double = RemoteConfig.getCtrMin() / 100.toDouble()
            // Converting shownCount to Float avoids integer division, so 6 clicks over 200 shown
            // gives 0.03 rather than 0.
            var ctrAvg = stats.clickedCount / stats.shownCount.toFloat()
            // Progress is the click rate as a share of the target: 0.03 / 0.05 * 100 = 60, while
            // 0.06 gives 120, which is then capped at 100.
            var ctrPercent = (ctrAvg / ctrTarget * 100).toFloat()
            if (ctrPercent > 100) ctrPercent = 100f
            setCtrTexts(ctrAvg, ctrMin, ctrTarget)
            binding.pbCtr.progress = ctrPercent
            // The icon tint comes from the same capped percentage on a 0 to 100 scale, so it
            // matches the bar.
            binding.ivCtr.setColorFilter(CircleProgressBar.getProgressColor(ctrPercent, 100f))
        }
    }

    /**
     * Picks the text band: at or above the target gives the max text, from the minimum up to just
     * below the target the mid text, and below the minimum the min text. For example, with a
     * minimum of 0.02 and a target of 0.05, a rate of 0.03 gives the mid text. If the minimum is
     * above the target, the mid text is never shown.
     */
    private fun setCtrTexts(clickRate: Float, minTarget: Double, maxTarget: Double) {
        val clickRateD = clickRate.toDouble()
        if (clickRateD >= maxTarget) {
            binding.tvCtrText.text = activity.getString(R.string.text_menu_ctr_max)
        } else if (clickRateD < maxTarget && clickRateD >= minTarget) {
            binding.tvCtrText.text = activity.getString(R.string.text_menu_ctr_mid)
        } else if (clickRateD < minTarget) {
            binding.tvCtrText.text = activity.getString(R.string.text_menu_ctr_min)
        }
    }
}
