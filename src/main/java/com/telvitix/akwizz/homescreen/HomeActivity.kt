package com.telvitix.akwizz.homescreen

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.auth0.android.Auth0
import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.celebration.ActivityCelebration
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.challengescreen.challenges.microsite.FeedbackListener
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.MicrositeFeedback
import com.telvitix.akwizz.data.model.Notification
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.data.model.VisitedMicrosite
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.databinding.ActivityHomeBinding
import com.telvitix.akwizz.domain.ITracker
import com.telvitix.akwizz.homescreen.campaigns_list.CategoriesPagerAdapter
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.TilesView
import com.telvitix.akwizz.homescreen.dialogs.FragmentComplain
import com.telvitix.akwizz.homescreen.dialogs.FragmentCtr
import com.telvitix.akwizz.homescreen.dialogs.FragmentFeedback
import com.telvitix.akwizz.homescreen.dialogs.FragmentLoginHint
import com.telvitix.akwizz.homescreen.dialogs.FragmentPendingSmiles
import com.telvitix.akwizz.homescreen.dialogs.FragmentRetentionHint
import com.telvitix.akwizz.homescreen.dialogs.RetentionHintListener
import com.telvitix.akwizz.homescreen.expanded_deck.ExpandedDeckActivity
import com.telvitix.akwizz.invite_a_friend.FragmentSetNickname
import com.telvitix.akwizz.onboarding.AuthorizationActivity
import com.telvitix.akwizz.retention_calendar.RetentionCalendarDialog
import com.telvitix.akwizz.rewardshop.RewardShopActivity
import com.telvitix.akwizz.smilesboost.SmilesBoostActivity
import com.telvitix.akwizz.userscreen.MenuContainer
import com.telvitix.akwizz.util.BaseRtaActivity
import com.telvitix.akwizz.util.Resource
import com.telvitix.akwizz.util.Status
import com.telvitix.akwizz.util.isOnline
import com.telvitix.akwizz.util.toast
import com.telvitix.akwizz.util.withDelimeter

import de.zalvatra.ads.AdsManager

import javax.inject.Inject

/**
 * The Home screen: the header with the user's smiles, the category tabs of campaign tiles (or the
 * empty/error state), the profile menu as end drawer, and the queued Home dialogs.
 */
class HomeActivity : BaseRtaActivity(), FeedbackListener, RetentionHintListener, DialogInterface.OnDismissListener,
    FragmentSetNickname.SetNicknameCallback {

    @Inject
    lateinit var viewModelFactory: HomeViewModelFactory

    @Inject
    lateinit var campaignsHelper: ICampaignsHelper

    @Inject
    lateinit var userModel: IUserModel

    @Inject
    lateinit var adsManager: AdsManager

    private lateinit var binding: ActivityHomeBinding
    private lateinit var viewModel: HomeViewModel
    private lateinit var pagerAdapter: CategoriesPagerAdapter
    private lateinit var menuContainer: MenuContainer
    private lateinit var dialogHandler: DialogHandler

    /**
     * The campaign the screen was started with (0 = none). It is opened once the campaigns are
     * there, then cleared.
     */
    private var pendingCampaignId = 0L

    /**
     * Dialogs already queued by this screen, so a list emitted again does not queue them twice.
     */
    private val queuedMicrosites = HashSet<VisitedMicrosite>()
    private val queuedNotifications = HashSet<Long>()

    /**
     * True from onStop to onResume. Notifications that arrive while another screen (the deck) is
     * in front are celebrated there, so the list Home receives on its return is not celebrated
     * again.
     */
    private var otherScreenInFront = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)

        // Injection must come before the view model is built, because the factory is injected.
        KwzApp.app.container.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[HomeViewModel::class.java]

        dialogHandler = DialogHandler(supportFragmentManager)
        pendingCampaignId = savedInstanceState?.getLong(STATE_PENDING_CAMPAIGN_ID, 0L)
            ?: intent.getLongExtra(EXTRA_CAMPAIGN_ID, 0L)

        initHeader()
        initTabs()
        initMenu()

        subscribeToCampaigns()
        subscribeToUser()
        subscribeToNotifications()
        subscribeToVisitedMicrosites()
        subscribeToRetentionCalendar()

        viewModel.initAds(this)
        viewModel.loadCampaignsAndNotifications()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(STATE_PENDING_CAMPAIGN_ID, pendingCampaignId)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        pendingCampaignId = intent.getLongExtra(EXTRA_CAMPAIGN_ID, 0L)
        openPendingCampaign(pagerAdapter.campaigns)
    }

    private fun initHeader() {
        binding.header.userContainer.setOnClickListener {
            SpecialEventsService.trackInAppPageOpened(SpecialEventsService.PageNode.HOME_VIEW, SpecialEventsService.PageNode.PROFILE_VIEW)
            binding.drawerLayout.openDrawer(GravityCompat.END)
        }
        binding.header.marketplaceContainer.visibility = if (RemoteConfig.isMarketplaceEnabled) View.VISIBLE else View.GONE
        binding.header.marketplaceContainer.setOnClickListener {
            SpecialEventsService.trackInAppPageOpened(SpecialEventsService.PageNode.SHORTCUT, SpecialEventsService.PageNode.REWARD_SHOP)
            RewardShopActivity.showRewardShop(this)
        }
    }

    private fun initTabs() {
        pagerAdapter = CategoriesPagerAdapter(this, campaignsHelper, campaignClickListener)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.emptyState.btnErrorAction.setOnClickListener {
            viewModel.loadCampaignsAndNotifications()
        }
    }

    private fun initMenu() {
        menuContainer = MenuContainer(binding.menu, viewModel, adsManager, this, Auth0(this)) {
            binding.drawerLayout.closeDrawer(GravityCompat.END)
        }
    }

    /**
     * A locked tile (an rta-only campaign while no rewarded ad is ready) only says so; any other
     * tile opens the deck at that campaign, with the tab's campaigns to swipe through.
     */
    private val campaignClickListener: (TilesView, AbstractCampaign, Boolean) -> Unit = { view, campaign, locked ->
        if (locked) {
            toast(R.string.text_campaign_locked)
        } else {
            ExpandedDeckActivity.start(this, view.getCampaigns(), campaign.id, campaign.internalId)
        }
    }

    private fun subscribeToCampaigns() {
        viewModel.campaignsLiveData.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val campaigns = resource.data ?: mapOf()
                    if (campaigns.isEmpty()) {
                        showEmptyState(getString(R.string.home_empty_campaigns))
                    } else {
                        showTabs()
                    }
                    pagerAdapter.campaigns = campaigns
                    openPendingCampaign(campaigns)
                }
                Status.ERROR -> showError(resource)
                // A tracker answer without campaigns leaves the tabs as they are; with none shown
                // yet there is nothing to show.
                Status.HANDLED -> if (pagerAdapter.count == 0) showEmptyState(getString(R.string.home_empty_campaigns))
                Status.LOADING -> {}
            }
        }
        viewModel.rtaAvailableLiveData.observe(this) {
            pagerAdapter.rtaAvailable = it
        }
        viewModel.playedChallengesLiveData.observe(this) {
            pagerAdapter.playedChallenges = it
        }
    }

    private fun showTabs() {
        binding.emptyState.root.visibility = View.GONE
        binding.tabLayout.visibility = View.VISIBLE
        binding.viewPager.visibility = View.VISIBLE
    }

    private fun showEmptyState(text: String) {
        binding.tabLayout.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.emptyState.tvErrorText.text = text
        binding.emptyState.root.visibility = View.VISIBLE
    }

    /**
     * A VPN block and a missing connection get their own text; the action reloads in every case.
     */
    private fun showError(resource: Resource<*>) {
        val text = when {
            resource.throwable is ITracker.VpnNetworkException -> getString(R.string.home_error_vpn)
            !isOnline(this) -> getString(R.string.home_error_no_network)
            else -> getString(R.string.home_error_loading)
        }
        showEmptyState(text)
    }

    /**
     * Opens the deck at the campaign the screen was started with, among the campaigns of the
     * first tab that holds it.
     */
    private fun openPendingCampaign(campaigns: Map<CategoryTag, Map<CategoryTag, List<AbstractCampaign>>>) {
        if (pendingCampaignId == 0L || campaigns.isEmpty()) return
        val campaignId = pendingCampaignId
        pendingCampaignId = 0L
        val tabCampaigns = campaigns.values
            .map { sections -> sections.values.flatten() }
            .firstOrNull { list -> list.any { it.id == campaignId } } ?: return
        ExpandedDeckActivity.start(this, tabCampaigns, campaignId, fromDeepLink = true)
    }

    private fun subscribeToUser() {
        viewModel.userLiveData.observe(this) { user: User? ->
            binding.header.tvUsername.text = user?.nickname ?: user?.firstName ?: ""
            binding.header.zalvaTra.text = (user?.pointsWithPendingPoints ?: 0L).withDelimeter()
        }
    }

    /**
     * Provisional smiles ask for a like or dislike (the deck leaves them to Home); all other
     * notifications are celebrated unless they arrived while another screen was in front.
     */
    private fun subscribeToNotifications() {
        viewModel.notificationsLiveData.observe(this) { resource ->
            val notifications = resource.data
            if (resource.status != Status.SUCCESS || notifications == null) return@observe

            notifications.filter { it.status == "PROVISIONAL" && queuedNotifications.add(it.token) }
                .forEach { dialogHandler.newDialog(FragmentPendingSmiles.newInstance(it)) }

            val celebrated = notifications.filterNot { it.status == "PROVISIONAL" }
            if (celebrated.isNotEmpty() && !otherScreenInFront) {
                ActivityCelebration.showCelebration(this, RC_CELEBRATION, ArrayList(celebrated))
            }
        }
    }

    private fun subscribeToVisitedMicrosites() {
        viewModel.visitedMicrosites.observe(this) {
            showFeedbackDialogs()
        }
    }

    /**
     * Asks about each visited microsite once its visit is at least
     * [VisitedMicrosite.MIN_TIME_TO_SHOW_DIALOG] ms old; younger ones wait for a later check.
     */
    private fun showFeedbackDialogs() {
        val resource = viewModel.visitedMicrosites.value ?: return
        if (resource.status != Status.SUCCESS) return
        val now = System.currentTimeMillis()
        resource.data
            ?.filter { now - it.openTimestamp >= VisitedMicrosite.MIN_TIME_TO_SHOW_DIALOG && queuedMicrosites.add(it) }
            ?.forEach { dialogHandler.newDialog(FragmentFeedback.newInstance(it)) }
    }

    private fun subscribeToRetentionCalendar() {
        viewModel.retentionCalendar.observe(this) { show ->
            if (show == true && RemoteConfig.isRetentionCalendarEnabled) {
                // Consumed here, so the hint is queued once per offer.
                viewModel.retentionCalendar.value = false
                dialogHandler.newDialog(FragmentRetentionHint.newInstance())
            }
        }
    }

    /**
     * The deck asks for the hint; it is queued once, and loginHintShown keeps the deck from asking
     * again.
     */
    private fun showLoginHintIfNeeded() {
        if (Storage.prefs.showLoginHint && !Storage.prefs.loginHintShown) {
            Storage.prefs.loginHintShown = true
            dialogHandler.newDialog(FragmentLoginHint.newInstance())
        }
    }

    override fun onResume() {
        super.onResume()
        otherScreenInFront = false
        viewModel.onResume()
        adsManager.onResume(this)
        menuContainer.onResume()

        showFeedbackDialogs()
        showLoginHintIfNeeded()
        // The click statistics exist only once the ads manager was created.
        if (AdsManager.created) {
            val stats = adsManager.ctrInfo
            menuContainer.setCtrData(stats)
            FragmentCtr.showIfNeeded(stats, dialogHandler)
        }
    }

    override fun onPause() {
        viewModel.onPause()
        adsManager.onPause(this)
        menuContainer.onPause()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        otherScreenInFront = true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // login or registration from the login hint
            AuthorizationActivity.RC_AUTHORIZATION -> {
                if (resultCode == AuthorizationActivity.RES_SUCCESS || resultCode == AuthorizationActivity.RES_LOCKED) {
                    viewModel.loadCampaignsAndNotifications()
                }
            }
            // the boost settings change the user data the ads are loaded with
            SmilesBoostActivity.REQUEST_ID -> viewModel.reloadAdsData()
        }
    }

    // DialogHandler: each queued dialog reports its dismissal here, which shows the next one.
    override fun onDismiss(dialog: DialogInterface?) {
        dialogHandler.onDismiss()
    }

    override fun onRetentionClick() {
        SpecialEventsService.trackInAppPageOpened(SpecialEventsService.PageNode.HOME_VIEW, SpecialEventsService.PageNode.RETENTION_CALENDAR)
        supportFragmentManager.beginTransaction().apply {
            add(RetentionCalendarDialog(), "retention")
            commitAllowingStateLoss()
        }
    }

    override fun didParticipate(vm: VisitedMicrosite) {
        viewModel.completeProvisionalChallenge(vm)
        viewModel.deleteVisitedMicrosite(vm)
    }

    override fun didntParticipate(vm: VisitedMicrosite) {
        dialogHandler.newDialog(FragmentComplain.newInstance(vm))
    }

    override fun sendFeedback(vm: VisitedMicrosite, complaint: MicrositeFeedback) {
        viewModel.sendFeedback(vm, complaint)
        SpecialEventsService.trackUserCampaignFeedback(vm, complaint)
        viewModel.deleteVisitedMicrosite(vm)
    }

    override fun noFeedback(vm: VisitedMicrosite) {
        viewModel.deleteVisitedMicrosite(vm)
    }

    override fun sendFeedback(notification: Notification, feedback: MicrositeFeedback) {
        viewModel.sendFeedback(notification, feedback)
        SpecialEventsService.trackUserCampaignFeedback(notification, feedback)
    }

    override fun noFeedback(notification: Notification) {
        // nothing is sent for a pending-smiles dialog closed without an answer
    }

    // The nickname edit of the profile menu: the saved nickname reaches the menu with the user.
    override fun onSetNickname(nickname: String) {}

    override fun onSetNicknameCancel() {}

    companion object {
        private const val EXTRA_CAMPAIGN_ID = "EXTRA_CAMPAIGN_ID"
        private const val STATE_PENDING_CAMPAIGN_ID = "STATE_PENDING_CAMPAIGN_ID"
        private const val RC_CELEBRATION = 12425

        /**
         * A campaign id of null or 0 opens no campaign. An existing Home instance is brought to
         * the front and gets the new campaign id.
         */
        fun startHomeActivity(activity: Activity, campaignId: Long? = null, action: String? = null) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra(EXTRA_CAMPAIGN_ID, campaignId ?: 0L)
            action?.let { intent.action = it }
            activity.startActivity(intent)
        }
    }
}
