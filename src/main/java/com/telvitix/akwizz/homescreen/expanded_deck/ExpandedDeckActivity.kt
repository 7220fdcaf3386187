/*
 * A full-screen activity that shows a swipeable deck of campaign cards, opened through the
 * companion start(), which packs a window of campaigns into the intent. onCreate reads those
 * extras, resolves the active campaign and builds a CardsAdapter from the list. It then places the
 * pager inside its looped page range and observes view-model LiveData that feeds the adapter and
 * launches the celebration screen. Each page change swaps activeCampaign and currentCampaignId,
 * crossfades the header image and fires that campaign's impression tracker. Results from the auth,
 * celebration and challenge screens decide whether to close at once or after the celebration,
 * using the celebrationStarted and finishAfterCelebration flags.
 */
package com.telvitix.akwizz.homescreen.expanded_deck

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.celebration.ActivityCelebration
import com.telvitix.akwizz.challengescreen.ChallengesActivity
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.challengescreen.challenges.microsite.JumppageListener
import com.telvitix.akwizz.challengescreen.challenges.microsite.jumppage.FragmentJumppage
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.data.UrlUtils
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.model.OfferwallCampaign
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.databinding.ActivityExpandedCardDeckBinding
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.ChallengesAdapter
import com.telvitix.akwizz.homescreen.expanded_deck.view_expanded_campaign.FragmentAttrDetailed
import com.telvitix.akwizz.internal_config.InternalConfig
import com.telvitix.akwizz.invite_a_friend.shareCampaignLink
import com.telvitix.akwizz.onboarding.AuthorizationActivity
import com.telvitix.akwizz.onboarding.service.AppAuthService
import com.telvitix.akwizz.util.BaseRtaActivity
import com.telvitix.akwizz.util.Status
import com.telvitix.akwizz.util.showInfoDialog
import com.telvitix.akwizz.util.toast
import javax.inject.Inject

class ExpandedDeckActivity : BaseRtaActivity(), JumppageListener {
    /**
     * Created on the thread that builds the activity. It runs the delayed image swap and the
     * deferred campaign delete, and onStop drops everything still queued on it.
     */
    private val handler = Handler()

    private lateinit var binding: ActivityExpandedCardDeckBinding

    /**
     * Holds the campaigns in the order they arrive in the intent, which is the reverse of the
     * slice that start() cut out.
     */
    private var campaigns = listOf<AbstractCampaign>()
    /**
     * Holds the id of the card on screen. onPageSelected keeps it in step, and
     * finishAfterTransition returns it as EXTRA_CURRENT_CAMPAIGN_ID.
     */
    private var currentCampaignId = -1L
    private lateinit var activeCampaign: AbstractCampaign

    /**
     * Set once the celebration screen has been launched. While it is true, a request to close is
     * turned into finishAfterCelebration instead of an immediate finish.
     */
    private var celebrationStarted = false
    /**
     * A deferred close that is consumed and reset only when the RC_CELEBRATION result arrives.
     */
    private var finishAfterCelebration = false

    private var isUpselling = false

    @Inject
    lateinit var viewModelFactory: ExpandedDeckViewModelFactory

    @Inject
    lateinit var campaignsHelper : ICampaignsHelper

    private lateinit var viewModel: ExpandedDeckViewModel

    private var popupMenu: MenuPopupHelper? = null

    private lateinit var pagerAdapter: CardsAdapter

    private lateinit var imageViewBack: ImageView
    private lateinit var imageViewFront: ImageView

    /**
     * Created on first use and reused for every impression, then destroyed in onDestroy.
     */
    var trackingWebView : WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_expanded_card_deck)
        isUpselling =  intent.getBooleanExtra(ARGS_FROM_UPSELLING, false)

        imageViewBack = binding.imageCampaign2
        imageViewFront = binding.imageCampaign

        binding.swipeBackLayout.setAutoFinishedVelocityLimit(12000f)


        // Injection must happen before the ViewModelProvider call, because viewModelFactory is a
        // lateinit filled by it.
        KwzApp.app.container.inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory)[ExpandedDeckViewModel::class.java]

        // Runs before the subscriptions because their observers write into pagerAdapter, which is
        // created inside initCardDeck.
        initCardDeck()

        subscribeToNotifications()
        subscribeToRtaAvailability()
        subscribeToFavouriteCampaigns()
    }

    private fun subscribeToRtaAvailability() {
        viewModel.rtaAvailableLiveData.observe(this) {
            // The RTA value is asserted non-null, so a null emission throws here.
            pagerAdapter.setRtaAvailable(it!!)
        }
    }

    private fun subscribeToFavouriteCampaigns() {
        viewModel.favouriteCampaignsLiveData.observe(this) {
            pagerAdapter.favouriteCampaigns = it
        }
    }

    private fun subscribeToNotifications() {
        viewModel.notificationsLiveData.observe(this) {
            // Only a successful load with data is handled; loading and error states are ignored.
            if (it.data != null && it.status == Status.SUCCESS) {
                handleLoginHint()

                // If every notification is PROVISIONAL there is nothing to celebrate. An empty
                // list passes this check and reaches showCelebration with no items.
                if (it.data.isNotEmpty() && it.data.all { it.status == "PROVISIONAL" })
                    return@observe

                // For example, [PROVISIONAL, DONE] becomes [DONE] before it is handed to the
                // celebration screen.
                val notificationsList = it.data.filterNot { it.status == "PROVISIONAL" }

                ActivityCelebration.showCelebration(
                    this@ExpandedDeckActivity,
                    RC_CELEBRATION, ArrayList(notificationsList)
                )

                celebrationStarted = true
            }
        }
    }

    private fun handleLoginHint() {
        // Raises the hint flag only for a user who is logged out, has not opted out and has not
        // seen the hint yet.
        if (!AppAuthService.isAuthorized() && !Storage.prefs.dontShowLoginHintAgain && !Storage.prefs.loginHintShown)
            Storage.prefs.showLoginHint = true

    }

    private fun initCardDeck() {
        // getLong falls back to -1 when the key is missing; the result is null only when the
        // intent has no extras at all.
        val campaignInternalId = intent.extras?.getLong(ARGS_INTERNAL_ID, -1)
        campaignInternalId?.apply {
            initActiveCampaign(this)
        }
        // a campaign that isn't found has closed the screen
        if (isFinishing) return

        // Starts timing the first card. trackCampaignVisit, called on a page change or in
        // finish(), records the time against that campaign.
        SpecialEventsService.timeCampaignVisit()

        // Keeps one page built on each side of the current card.
        binding.cardsPager.offscreenPageLimit = 1
        binding.btnClose.setOnClickListener { finish() }

        // Only the first card is tracked here; later cards are tracked from onPageSelected.
        handleImpressionTracker(activeCampaign)

        createPagerAdapter()
        // setupPager assigns pagerAdapter to the pager, so it must run after createPagerAdapter.
        campaignInternalId?.apply {
            setupPager(this)
        }



        setImage(activeCampaign)

        // The id label is shown only with debug toasts on, but onPageSelected updates its text
        // either way.
        if (InternalConfig.debugToastsEnabled()) {
            binding.tvCampaignId.text = activeCampaign.id.toString()
            binding.tvCampaignId.isVisible = true
        } else {
            binding.tvCampaignId.isVisible = false

        }
    }

    private fun createPagerAdapter() {
        // start() stored its slice reversed, so reversing again gives the adapter the caller's
        // original order.
        pagerAdapter = CardsAdapter(
            this,
            campaignsHelper,
            campaigns.reversed(),
            challengeClickListener,
            favouriteCampaignClickListener,
            shareCmapaignClickListener,
            { item, view ->
                showPopupMenu(item, view)
            },
            openAttributesClick
        )
        // Seeds the adapter's RTA state right away instead of waiting for rtaAvailableLiveData to
        // emit.
        pagerAdapter.setRtaAvailable(viewModel.hasAd())
    }

    private fun initActiveCampaign(internalId: Long) {
        // Unchecked cast of the ArrayList that start() put under ARGS_LIST.
        campaigns = intent.extras?.getSerializable(ARGS_LIST) as List<AbstractCampaign>
        // Extras are known to be present here, because this method runs only when
        // campaignInternalId, read from the extras, was non-null.
        currentCampaignId = intent.extras?.getLong(ARGS_ID, -1)!!

        // Matches on id, and also on internalId unless it is -1. For example, with entries (id 7,
        // internal 1) and (id 7, internal 2), internalId 2 picks the second entry while -1 picks
        // the first.
        val campaign = campaigns.firstOrNull { it.id == currentCampaignId
                && (internalId == -1L || it.internalId == internalId)  }

        if (campaign == null) {
            // Calls super.finish so the overridden finish(), which reads the still-unassigned
            // activeCampaign, is skipped.
            super.finish()
            FirebaseCrashlytics.getInstance()
                .log("Didnt start detailed campaign activity (campaign id = $currentCampaignId, internal id = $internalId )")
            return
        }
        activeCampaign = campaign
    }

    private fun setupPager(internalId: Long) {
        binding.cardsPager.adapter = pagerAdapter

        // Jumps straight to the page without a scroll animation.
        binding.cardsPager.setCurrentItem(getCurrentItemIndex(internalId), false)
        binding.cardsPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Must run before activeCampaign is reassigned, so the visit is recorded for the
                // card being left. The timer is then restarted for the new card.
                SpecialEventsService.trackCampaignVisit(activeCampaign, isUpselling)
                SpecialEventsService.timeCampaignVisit()
                activeCampaign = pagerAdapter.getCampaign(position)
                currentCampaignId = activeCampaign.id
                handleImpressionTracker(activeCampaign)
                binding.tvCampaignId.text = currentCampaignId.toString()

                setImage(activeCampaign)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }



    private fun handleImpressionTracker(activeCampaign: AbstractCampaign) {

        // Created lazily so that a deck whose campaigns have no tracker URL never builds a
        // WebView.
        if (trackingWebView == null) {
            trackingWebView = WebView(this)
        }

        val impressionTrackerUrl = activeCampaign.properties?.x_IMPRESSION_TRACKER_URL
        // With a null or blank URL the WebView is left as it is and nothing is loaded.
        if (!impressionTrackerUrl.isNullOrBlank()) {
            with(trackingWebView) {
                this?.settings?.let {
                    it.domStorageEnabled = true
                    it.javaScriptEnabled = true
                }
                // The shared WebView is blanked and its history cleared, so the tracker URL is
                // loaded as a new navigation even when it matches the previous card's URL.
                this?.loadUrl("about:blank")
                this?.clearHistory()
                this?.loadUrl(impressionTrackerUrl)
            }
        }
    }

    private fun getCurrentItemIndex(internalId: Long): Int {
        // Starts the card in the middle loop so the user can swipe either way. For example, if
        // LOOPS_COUNT is 4 and there are 5 campaigns, the offset is 2 * 5 = 10, and the campaign
        // at index 3 opens on page 13. If no campaign matches, indexOfFirst gives -1 and the pager
        // lands one page before the offset.
        val loopOffset = (CardsAdapter.LOOPS_COUNT / 2) * pagerAdapter.campaigns.size


        return loopOffset + pagerAdapter.campaigns.indexOfFirst {
            it.id == currentCampaignId &&
                    (internalId == -1L || it.internalId == internalId)
        }
    }

    /**
     * The boolean returned by the view model picks the toast: true shows the "added" text and
     * false shows the "removed" text.
     */
    private val favouriteCampaignClickListener: (AbstractCampaign) -> Unit = { campaign ->
        if (viewModel.addCampaignToFavourite(campaign))
            toast(R.string.text_fav_campaign_added)
        else
            toast(R.string.text_fav_campaign_removed)

    }

    private val shareCmapaignClickListener: (AbstractCampaign) -> Unit = {
        shareCampaign(it)
    }

    /**
     * Locked challenges only show a toast. Challenges flagged showJumpPage open the jump page
     * dialog first, and reach goToOffer from there. All other challenges start ChallengesActivity
     * with RC_CHALLENGE, so their outcome comes back through onActivityResult.
     */
    private val challengeClickListener = object : ChallengesAdapter.ChallengeClickListener {
        override fun itemClicked(challenge: AbstractChallenge, campaign: AbstractCampaign, view: View, locked: Boolean, challengeIndex: Int) {
            if (locked) {
                toast(R.string.text_challenge_locked)
            } else {
                if (challenge.showJumpPage == true) {
                    FragmentJumppage.newInstance(challenge, campaign, challengeIndex)
                        .show(supportFragmentManager, "attrs")
                } else {
                    ChallengesActivity.startChallenge(this@ExpandedDeckActivity, challenge, campaign, challengeIndex, ChallengesActivity.RC_CHALLENGE, isUpselling)
                }
            }
        }
    }

    private fun showPopupMenu(abstractCampaign: AbstractCampaign, view: View) {
        // Builds the menu directly with MenuBuilder so that MenuPopupHelper can be told to show
        // item icons.
        val menuBuilder = MenuBuilder(this@ExpandedDeckActivity)
        MenuInflater(this@ExpandedDeckActivity).inflate(R.menu.menu_expanded_card, menuBuilder)

        menuBuilder.findItem(R.id.remove).isVisible = isRemoveButtonVisible(abstractCampaign)

        // The help URL comes from the first challenge that has an x_SUPPORT_URL. The forum item
        // appears only when that URL exists and the remote config enables help links.
        val articleUrl = abstractCampaign.challenges.firstOrNull {
            it.properties.x_SUPPORT_URL != null
        }?.properties?.x_SUPPORT_URL
        menuBuilder.findItem(R.id.forum).isVisible =
            RemoteConfig.isCampaignHelpLinkEnabled() && articleUrl != null

        menuBuilder.setCallback(object : MenuBuilder.Callback {
            override fun onMenuModeChange(menu: MenuBuilder) {

            }

            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                return menuItemSelected(articleUrl, abstractCampaign, item)
            }

        })

        // Kept in a field so that menuItemSelected and onPause can dismiss it.
        popupMenu = MenuPopupHelper(this@ExpandedDeckActivity, menuBuilder, view).apply {
            setForceShowIcon(true)
        }
        popupMenu?.show()
    }

    private fun isRemoveButtonVisible(abstractCampaign: AbstractCampaign): Boolean {
        // The remove item is offered when any challenge uses a jump page, or when the campaign is
        // an OfferwallCampaign.
        val hasJukeboxOrIdbizChallenge = abstractCampaign.challenges.any {
            it.showJumpPage == true
        }
        val isOfferwall = abstractCampaign is OfferwallCampaign

        return hasJukeboxOrIdbizChallenge || isOfferwall
    }

    private fun menuItemSelected(
        articleUrl: String?,
        abstractCampaign: AbstractCampaign,
        item: MenuItem?
    ): Boolean {
        // The popup is closed before acting on the choice, because both actions open a dialog or a
        // new screen.
        if (popupMenu?.isShowing == true) popupMenu?.dismiss()
        return when (item?.itemId) {
            R.id.remove -> {
                removeCampaignClick(abstractCampaign)
                true
            }
            R.id.forum -> {
                showForum(abstractCampaign, articleUrl)
                true
            }
            else -> false
        }
    }

    private fun showForum(abstractCampaign: AbstractCampaign, articleUrl: String?) {
        // A logged-out user gets a login prompt instead. Its positive button starts authorization
        // for a result, and onActivityResult then reloads the data and closes this screen.
        if (!AppAuthService.isAuthorized()) {

            val title = getString(R.string.transaction_smiles_not_logged_in_title)
            val text = getString(R.string.transaction_smiles_not_logged_in_text)
            val cancelText = getString(R.string.transaction_smiles_not_logged_in_cancel_btn)
            val okText = getString(R.string.transaction_smiles_not_logged_in_login_btn)

            val onPositiveClick = DialogInterface.OnClickListener { dialog, which ->
                AuthorizationActivity.startAuthForResult(this@ExpandedDeckActivity, true)
            }
            val onNegativeClick = DialogInterface.OnClickListener { dialog, which ->
                dialog?.dismiss()
            }

            showInfoDialog(this@ExpandedDeckActivity, title, text, showPositiveButton = true, showNegativeButton = true, positiveButtonText = okText, negativeButtonText = cancelText, positiveButtonListener = onPositiveClick, negativeButtonListener = onNegativeClick)
        } else {
            // With a null URL nothing happens for a logged-in user.
            articleUrl?.apply {
                if (articleUrl != null) {
                    showZendesk(articleUrl, abstractCampaign)
                }
            }
        }
    }

    private fun removeCampaignClick(abstractCampaign: AbstractCampaign) {
        val title = getString(R.string.title_default_attention_headline)
        val message = getString(R.string.message_dialog_remove_card)
        val cancelText = getString(R.string.dialog_cancel_remove_card)
        val removeText = getString(R.string.dialog_remove_card)

        // The delete and close are posted to run after the dialog callback returns. If the
        // activity stops first, onStop clears the handler and the delete does not happen.
        val onPositiveClick = DialogInterface.OnClickListener { dialog, which ->
            handler.post {
                viewModel.deleteCampaign(abstractCampaign)
                finish()
            }
        }
        val onNegativeClick = DialogInterface.OnClickListener { dialog, which ->
            dialog?.dismiss()
        }

        showInfoDialog(this@ExpandedDeckActivity, title, message, showPositiveButton = true, showNegativeButton = true, positiveButtonText = removeText, negativeButtonText = cancelText, positiveButtonListener = onPositiveClick, negativeButtonListener = onNegativeClick)
    }

    /**
     * Opens the article in a Custom Tab. The final address is formed by putting articleUrl into
     * the help_center_signin_url format string.
     */
    private fun showZendesk(articleUrl: String, abstractCampaign: AbstractCampaign) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.apply {
            setToolbarColor(ContextCompat.getColor(this@ExpandedDeckActivity, R.color.colorPrimary))
            setStartAnimations(
                this@ExpandedDeckActivity,
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
            setExitAnimations(this@ExpandedDeckActivity, R.anim.slide_in_left, R.anim.slide_out_right)
            setShowTitle(true)
        }.build()

        customTabsIntent.launchUrl(
            this@ExpandedDeckActivity,
            Uri.parse(getString(R.string.help_center_signin_url, articleUrl))
        )
    }

    private fun setImage(abstractCampaign: AbstractCampaign) {
        // Requests a 512-pixel image to match the 512x512 URL built below, and falls back to
        // theme_default if the load fails.
        val options = RequestOptions()
            .override(512)
            .error(R.drawable.theme_default)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .downsample(DownsampleStrategy.NONE)

        Glide.with(this)
            .load(
                UrlUtils.createImageUrl(
                    abstractCampaign.campaignImage,
                    false,
                    512,
                    512
                )
            )
            .apply(options)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {

                    // The first image is shown directly, with nothing to fade from.
                    if (imageViewFront.drawable == null) {
                        imageViewFront.setImageDrawable(resource)
                        return
                    }

                    // Drops any swap still pending, so fast swiping crossfades only to the latest
                    // image. After 300 ms the back view takes the new image and the front fades
                    // out over 500 ms to reveal it. The front then takes the same image back at
                    // full opacity, and the back is cleared.
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({
                        imageViewBack.setImageDrawable(resource)
                        imageViewFront
                            .animate()
                            .alpha(0f)
                            .setDuration(500)
                            .withEndAction {
                                imageViewFront.setImageDrawable(resource)
                                imageViewFront.alpha = 1f

                                // The back view is cleared only while the activity is at least
                                // STARTED.
                                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                    Glide.with(this@ExpandedDeckActivity).clear(imageViewBack)

                                    imageViewBack.setImageDrawable(null)
                                }

                            }
                            .start()
                    }, 300)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // On failure both views are cleared and the front shows the error drawable,
                    // but only while the activity is at least STARTED.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        Glide.with(this@ExpandedDeckActivity).clear(imageViewBack)
                        Glide.with(this@ExpandedDeckActivity).clear(imageViewFront)

                        imageViewBack.setImageDrawable(null)
                        imageViewFront.setImageDrawable(errorDrawable)
                    }
                }
            })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Runs for every returning request code, before the code is examined.
        pagerAdapter.refreshPlayedChallenges()

        when (requestCode) {
            // authorization result
            AuthorizationActivity.RC_AUTHORIZATION -> {
                // A successful or locked login reloads campaigns and notifications, then closes
                // now or after a running celebration.
                if (resultCode == AuthorizationActivity.RES_SUCCESS || resultCode == AuthorizationActivity.RES_LOCKED) {
                    viewModel.loadCampaignsAndNotifications()

                    finishImmediatelyOrAfterCelebration()
                } else if (resultCode == AuthorizationActivity.RES_FAIL) {
                    toast(
                        "There are technical problems. Please try again later...",
                        Toast.LENGTH_LONG
                    )
                }
                return
            }
            RC_CELEBRATION -> {//this is needed so that after the celebration screen we close this screen as well
                // The celebration has ended, so any deferred close is carried out and the flag is
                // reset for the next one.
                celebrationStarted = false

                if (finishAfterCelebration) {
                    finish()
                }

                finishAfterCelebration = false
                return
            }
            ChallengesActivity.RC_CHALLENGE -> {
                when (resultCode) {
                    // A completed challenge on an RTA-only campaign with no ad available marks the
                    // screen to close. The close waits for the RC_CELEBRATION result, whether or
                    // not a celebration has started.
                    ChallengesActivity.CHALLENGE_COMPLETED -> {
                        val campaign: AbstractCampaign? =
                            data?.getSerializableExtra(ChallengesActivity.EXTRA_CAMPAIGN) as AbstractCampaign?

                        if (campaign?.rtaOnly == true) {
                            if (!viewModel.hasAd()) {
                                finishAfterCelebration = true
                                return
                            }
                        }
                    }
                    ChallengesActivity.CHALLENGE_CANCELED_WITH_REFRESH -> {
                        finishImmediatelyOrAfterCelebration()
                        return
                    }

                    ChallengesActivity.CHALLENGE_CANCELED_WITH_DELETE -> {
                        finish()
                        return
                    }

                    ChallengesActivity.CAMPAIGN_COMPLETED -> {
                        finishImmediatelyOrAfterCelebration()
                        return
                    }

                    // Cancelling a challenge whose sdkType is "jukebox" also closes this screen;
                    // other cancels leave it open.
                    ChallengesActivity.CHALLENGE_CANCELED -> {
                        val challenge =
                            data?.getSerializableExtra(ChallengesActivity.EXTRA_CHALLENGE) as AbstractChallenge?
                        if (challenge?.sdkType == "jukebox") {
                            finish()
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes now, or, while the celebration screen is up, defers the close to its RC_CELEBRATION
     * result.
     */
    private fun finishImmediatelyOrAfterCelebration() {
        if (celebrationStarted) {
            finishAfterCelebration = true
        } else {
            finish()
        }
    }

    /**
     * Records the visit for the card on screen before closing. The transition is set after
     * super.finish so that the deck slides out to the bottom.
     */
    override fun finish() {
        SpecialEventsService.trackCampaignVisit(activeCampaign, isUpselling)
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_bot)
    }

    /**
     * Returns the id of the card on screen as this activity's result before the shared-element
     * exit runs.
     */
    override fun finishAfterTransition() {
        val data = Intent()
        data.putExtra(
            EXTRA_CURRENT_CAMPAIGN_ID,
            currentCampaignId
        )
        setResult(Activity.RESULT_OK, data)
        super.finishAfterTransition()
    }

    override fun onStop() {
        super.onStop()
        // Cancels any pending image crossfade and any posted campaign delete.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        viewModel.onPause()

        // The popup is dropped on pause, so a later showPopupMenu builds a new one.
        popupMenu?.dismiss()
        popupMenu = null

        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Blanks and releases the tracking page when the activity is destroyed.
        with(trackingWebView) {
            this?.loadUrl("about:blank")
            this?.clearHistory()
            this?.destroy()
        }
        // Clearing the field makes handleImpressionTracker create a new WebView if it is ever
        // called again.
        trackingWebView = null
    }

    override fun remove() {
        //no op
    }

    /**
     * Reached from the jump page dialog. It starts the challenge with the same request code as a
     * direct tap, so the result is handled the same way.
     */
    override fun goToOffer(challenge: AbstractChallenge, campaign: AbstractCampaign, challengeIndex: Int?) {
        ChallengesActivity.startChallenge(this, challenge, campaign, challengeIndex, ChallengesActivity.RC_CHALLENGE, isUpselling)
    }

    /**
     * A campaign counts as liked only above 0.5: 0.5 gives false, 0.51 gives true, and missing
     * metrics count as 0. Attributes are sorted by name before the dialog receives them.
     */
    val openAttributesClick : (AbstractCampaign) -> Unit = { campaign ->
        val userLikesCampaign = (campaign.metrics?.userLikesCampaignPercentage ?: 0f) > 0.5f
        val hasTvsApprovedAttribute = campaign.attributes.any { it.isTvsApproved }
        FragmentAttrDetailed
            .newInstance(
                campaign.attributes.sortedBy { it.name }, userLikesCampaign, hasTvsApprovedAttribute)
            .show(supportFragmentManager, "attrs")
    }

    /**
     * Passes whatever user value the LiveData holds at this moment, which may be null.
     */
    private fun shareCampaign(campaign: AbstractCampaign) {
        shareCampaignLink(
            activity = this,
            userIn = viewModel.userLiveData.value,
            campaign = campaign
        )
    }

    companion object {
        /**
         * Result key under which finishAfterTransition returns the id of the card on screen.
         */
        val EXTRA_CURRENT_CAMPAIGN_ID = "de.zalvatra.app.fragments.EXTRA_CURRENT_CAMPAIGN_ID"
        private const val ARGS_ID = "de.zalvatra.app.fragments.CAMPAIGN_ID"
        private const val ARGS_LIST = "de.zalvatra.app.fragments.CAMPAIGNS_LIST"
        private const val ARGS_INTERNAL_ID = "de.zalvatra.app.fragments.CAMPAIGN_INTERNAL_ID"
        private const val ARGS_FROM_UPSELLING = "de.zalvatra.app.fragments.ARGS_FROM_UPSELLING"

        /**
         * Request code that lets onActivityResult tell the celebration result apart from the
         * challenge and auth results.
         */
        private const val RC_CELEBRATION = 12425

        /**
         * Returns without opening anything if no campaign has activeCampaignId. A deep link finds
         * the index by id alone; otherwise internalId must match too, unless it is -1.
         */
        fun start(activity: Activity, campaigns: List<AbstractCampaign>, activeCampaignId: Long, activeCampaignInternalId: Long = -1, fromDeepLink : Boolean = false, fromUpselling : Boolean = false) {
            if (!campaigns.any { it.id == activeCampaignId })
                return

            //find the index of the active campaign
            val index = if (fromDeepLink) campaigns.indexOfFirst { it.id == activeCampaignId }
            else campaigns.indexOfFirst { it.id == activeCampaignId && (activeCampaignInternalId == -1L || it.internalId == activeCampaignInternalId) }

            //store 40 campaigns (20 left, 20 right) around this campaign id.
            val startIndex = Math.max(0, index - 20)
            // Keeps up to 20 campaigns on each side of the active one. For example, index 25 in a
            // list of 100 gives 5..45, which is 41 items, and index 3 gives 0..23.
            val endIndex = Math.min(index + 20, campaigns.lastIndex)
            val cutDownCampaigns = campaigns.slice(startIndex..endIndex)

            Intent(activity, ExpandedDeckActivity::class.java).let { intent ->

                cutDownCampaigns.reversed().let {
                    // The slice holds the caller's own campaign objects, so these visibility
                    // changes are visible to the caller as well. The active campaign is marked
                    // DEEPLINK only for a deep link and otherwise keeps its type, while every
                    // other campaign is marked SWIPE.
                    it.forEach { campaign ->
                        if (campaign.id == activeCampaignId) {
                            if (fromDeepLink) {
                                campaign.campaignVisibilityType = AbstractCampaign.CampaignVisibilityType.DEEPLINK
                            }
                        } else {
                            campaign.campaignVisibilityType = AbstractCampaign.CampaignVisibilityType.SWIPE
                        }
                    }

                    // Stored reversed; createPagerAdapter reverses the list again.
                    intent.putExtra(ARGS_LIST, ArrayList(it))
                }

                intent.putExtra(ARGS_ID, activeCampaignId)
                intent.putExtra(ARGS_FROM_UPSELLING, fromUpselling)
                intent.putExtra(ARGS_INTERNAL_ID, activeCampaignInternalId)
                activity.startActivity(intent)
                // Slides the deck in from the top; finish() slides it out to the bottom.
                activity.overridePendingTransition(R.anim.slide_in_top, 0)
            }
        }


    }
}
