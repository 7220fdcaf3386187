/*
 * Inflates the expanded campaign card into this FrameLayout and fills it from one campaign passed
 * to setParams, which sets the title, section label, challenge tiles, like percentage, approval
 * badge and button visibility. The campaign stored there is read later by the favourite and share
 * click handlers and by setFavouriteCampaigns. setParams must run before setRtaAvailable,
 * setChallengesClickListener or refreshPlayedChallenges, because they use the adapter it creates.
 * A touch listener on the scroll area turns on setSwipeFromEdge on the nearest SwipeBackLayout
 * ancestor while a finger is down and turns it off when the touch ends.
 */
package com.telvitix.akwizz.homescreen.expanded_deck.view_expanded_campaign

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.gw.swipeback.SwipeBackLayout
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.CategoryType
import com.telvitix.akwizz.data.model.FavouriteCampaign
import com.telvitix.akwizz.data.model.OfferwallCampaign
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.ChallengesAdapter
import com.telvitix.akwizz.util.ThemesUtil

class ViewExpandedCampaign : FrameLayout {

    private lateinit var campaignName: TextView
    private lateinit var sectionName: TextView
    private lateinit var description: TextView
    private lateinit var containerInfo: ScrollView
    private lateinit var btnFav: ImageView

    private lateinit var challengesAdapter: ChallengesAdapter
    private lateinit var challengesList: RecyclerView

    private lateinit var campaignAttrs: ViewAttributes

    private lateinit var btnMenu: View
    private lateinit var btnShare: View
    private lateinit var likePercentage: TextView
    private lateinit var likePercentageContainer: ViewGroup
    private lateinit var approved: ImageView

    /**
     * Stays null until setParams runs; the favourite and share handlers do nothing while it is
     * null.
     */
    private var campaign: AbstractCampaign? = null

    /**
     * Read when the menu button is clicked, so the listener may be set before or after setParams;
     * while it is null, clicks do nothing.
     */
    private var menuClickAction: ((AbstractCampaign, View) -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The other two constructors end here; every lateinit view field is looked up once, right
     * after the layout is inflated into this view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_expanded_card, this)

        campaignName = findViewById(R.id.campaign_name)
        sectionName = findViewById(R.id.section_name)
        description = findViewById(R.id.description)
        containerInfo = findViewById(R.id.container_info)
        btnFav = findViewById(R.id.btn_fav)
        challengesList = findViewById(R.id.challenges_list)
        campaignAttrs = findViewById(R.id.attrs)
        btnMenu = findViewById(R.id.btn_menu)
        btnShare = findViewById(R.id.btn_share)
        likePercentageContainer = findViewById(R.id.like_percentage_container)
        likePercentage = findViewById(R.id.like_percentage)
        approved = findViewById(R.id.iv_approved)

        containerInfo.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                var parent = parent
                // Climbs the view tree until it finds a SwipeBackLayout or runs out of parents; if
                // there is no such ancestor, parent ends as null and nothing changes.
                while (parent !is SwipeBackLayout && parent != null) {
                    parent = parent.getParent()
                }
                if (parent != null) (parent as SwipeBackLayout).setSwipeFromEdge(true)
            }
            // CANCEL is handled as well as UP, so the flag is reset even when the gesture is taken
            // away from the scroll area.
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                var parent = parent
                while (parent !is SwipeBackLayout && parent != null) {
                    parent = parent.getParent()
                }
                if (parent != null) (parent as SwipeBackLayout).setSwipeFromEdge(false)
            }
            // Returning false leaves the event unconsumed, so the ScrollView still scrolls
            // normally.
            false
        }
    }

    /**
     * Each call builds a new ChallengesAdapter, so a click listener or RTA flag set on an earlier
     * adapter is not carried over and must be set again.
     */
    fun setParams(
        campaign: AbstractCampaign,
        campaignsHelper: ICampaignsHelper,
        openAttrsClick: (AbstractCampaign) -> Unit
    ) {

        this.campaign = campaign
        initAttributes(campaign, openAttrsClick)
        initSectionName(campaign)
        initChallengesList(campaign, campaignsHelper)
        initAdditionalInfo(campaign)
        initButtons(campaign)
        setupMetrics(campaign)
        setupApproved(campaign)
    }

    private fun initAttributes(campaign: AbstractCampaign, openAttrsClick: (AbstractCampaign) -> Unit) {
        campaignAttrs.setCampaign(campaign)

        // The attributes view, the like container and the approval badge all open the same
        // attributes action for this campaign.
        campaignAttrs.setOnClickListener {
            openAttrsClick.invoke(campaign)
        }
        likePercentageContainer.setOnClickListener {
            openAttrsClick.invoke(campaign)
        }
        approved.setOnClickListener {
            openAttrsClick.invoke(campaign)
        }
    }

    private fun initAdditionalInfo(campaign: AbstractCampaign) {
        // A null headline is shown as empty text.
        campaignName.text = campaign.headline ?: ""

        // The title colour comes from the first CAMPAIGN_THEME tag; when there is none, null is
        // passed to ThemesUtil.
        campaignName.setTextColor(
            ContextCompat.getColor(
                KwzApp.getApp(),
                ThemesUtil.getPrimaryColorResource(campaign.categoryTags.filter { it.categoryType === CategoryType.CAMPAIGN_THEME }.firstOrNull())
            )
        )
        description.text = campaign.description

        // Moves the text back to the top, so a card refilled with another campaign does not keep
        // the old scroll position.
        containerInfo.fullScroll(ScrollView.FOCUS_UP)
        containerInfo.setOnClickListener(null)
    }

    private fun initButtons(campaign: AbstractCampaign) {
        if (campaign is OfferwallCampaign)
            btnFav.visibility = View.GONE
        else
            btnFav.visibility = View.VISIBLE

        // define if share button should be visible
        val isShareButtonVisible = isShareButtonVisible(campaign)
        // For example, an offerwall campaign with no jump-page challenges still shows the menu,
        // and so does a normal campaign when the remote flag is on and any challenge has a support
        // URL.
        val isShowHelpButton =
            campaign.challenges.any { it.showJumpPage == true } || campaign is OfferwallCampaign
        // Takes the support URL of the first challenge that has one; it is only checked for null
        // here, not opened.
        val supportUrl = campaign.challenges
            .firstOrNull { it.properties.x_SUPPORT_URL != null }?.properties?.x_SUPPORT_URL
        if (isShowHelpButton || (RemoteConfig.isCampaignHelpLinkEnabled() && supportUrl != null)) {
            btnMenu.visibility = View.VISIBLE
        } else {
            btnMenu.visibility = View.GONE
        }

        if (!isShareButtonVisible) {
            btnShare.visibility = View.GONE
        } else {
            btnShare.visibility = View.VISIBLE
        }

        // The handler keeps the campaign passed to this call and gives the menu button as the
        // anchor view.
        btnMenu.setOnClickListener {
            menuClickAction?.invoke(campaign, btnMenu)
        }
    }

    private fun initChallengesList(campaign: AbstractCampaign, campaignsHelper: ICampaignsHelper) {
        challengesAdapter = ChallengesAdapter(campaignsHelper, campaign)

        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        // NOWRAP with CENTER keeps all challenge tiles on one centred row instead of wrapping them
        // onto new lines.
        flexboxLayoutManager.flexWrap = FlexWrap.NOWRAP
        flexboxLayoutManager.justifyContent = JustifyContent.CENTER
        challengesList.layoutManager = flexboxLayoutManager

        challengesList.adapter = challengesAdapter
        // The campaign and challenges are assigned after the adapter is attached, and
        // notifyDataSetChanged then redraws the tiles.
        challengesAdapter.campaign = campaign
        challengesAdapter.challenges = campaign.challenges
        challengesAdapter.notifyDataSetChanged()
    }

    /**
     * Needs setParams to have run first; before that the adapter field is not initialised and this
     * access throws.
     */
    fun setRtaAvailable(available: Boolean) {
        challengesAdapter.rtaAvailable = available
    }

    private fun initSectionName(campaign: AbstractCampaign) {
        val section = campaign.sectionName
        // The section name is shown only when it is non-blank and the campaign is not in
        // favourites; otherwise the text is cleared.
        if (section != null && !section.isBlank() && !campaign.inFavorites) {
            sectionName.visibility = View.VISIBLE
            sectionName.text = section
        } else {
            sectionName.text = ""
            // With empty text, the label still stays visible unless some attribute is not
            // approved; a campaign with no attributes therefore keeps an empty visible label.
            if (campaign.attributes.any { !it.isTvsApproved }) {
                sectionName.visibility = View.GONE
            } else {
                sectionName.visibility = View.VISIBLE
            }
        }
    }

    private fun setupApproved(campaign: AbstractCampaign) {
        // The badge shows when at least one attribute is approved.
        val approvedAttr = campaign.attributes.any { it.isTvsApproved }
        if (approvedAttr) {
            approved.visibility = View.VISIBLE
        } else {
            approved.visibility = View.GONE
        }
    }

    private fun setupMetrics(campaign: AbstractCampaign) {
        val metrics = campaign.metrics
        val percentage = metrics?.userLikesCampaignPercentage ?: 0.0f
        // Strictly above half: 0.734 shows "73%" because toInt truncates, while exactly 0.5 or
        // missing metrics hide the container.
        if (percentage > 0.5f) {
            likePercentageContainer.visibility = View.VISIBLE
            likePercentage.text = "${(percentage * 100).toInt()}%"
        } else {
            likePercentageContainer.visibility = View.GONE
        }
    }

    fun setChallengesClickListener(listener: ChallengesAdapter.ChallengeClickListener) {
        challengesAdapter.challengeClickListener = listener
    }

    fun setMenuClickListener(listener: (AbstractCampaign, View) -> Unit) {
        menuClickAction = listener
    }

    fun setFavouriteCampaigns(favouriteCampaigns: List<FavouriteCampaign>) {
        // Matches by campaign id; before setParams the campaign is null, so the border icon is
        // shown.
        if (campaign != null && favouriteCampaigns.any { it.campaignId == campaign!!.id }) {
            btnFav.setImageResource(R.drawable.ic_bookmark_filled)
        } else {
            btnFav.setImageResource(R.drawable.ic_bookmark_border)
        }
    }

    fun refreshPlayedChallenges() {
        // Redraws the current tiles without replacing the challenge list.
        challengesAdapter.notifyDataSetChanged()
    }

    fun setFavouriteClickListener(action: (AbstractCampaign) -> Unit) {
        // The campaign is read at click time, so clicks always use the campaign from the latest
        // setParams.
        btnFav.setOnClickListener {
            campaign?.let {
                action.invoke(it)
            }
        }
    }

    fun setShareClickListener(action: (AbstractCampaign) -> Unit) {
        btnShare.setOnClickListener {
            campaign?.let {
                action.invoke(it)
            }
        }
    }

    /**
     * @param campaign the campaign whose category tags are checked for the `SHARE` tag.
     * @return true when [RemoteConfig.isCampaignShareButtonEnabled] is set and the campaign has the `SHARE` tag,
     * false otherwise.
     */
    private fun isShareButtonVisible(campaign: AbstractCampaign): Boolean {
        return RemoteConfig.isCampaignShareButtonEnabled &&
                campaign.categoryTags.any { it.key == "SHARE" }
    }
}
