package com.telvitix.akwizz.homescreen.campaigns_list.view_campaign_small_info

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.telvitix.akwizz.R
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.databinding.ItemChallengeStateBinding

/**
 * The row of marks under a campaign tile: one per challenge of the campaign, filled when the
 * challenge is done.
 */
class SmallCampaignInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var campaign: AbstractCampaign? = null
    private var campaignsHelper: ICampaignsHelper? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setCampaign(campaign: AbstractCampaign, campaignsHelper: ICampaignsHelper) {
        this.campaign = campaign
        this.campaignsHelper = campaignsHelper
        refresh()
    }

    /**
     * Reads the challenges' done state again, e.g. after a challenge was played.
     */
    fun refresh() {
        removeAllViews()
        val campaign = campaign ?: return
        val helper = campaignsHelper ?: return
        val inflater = LayoutInflater.from(context)
        for (challenge in campaign.challenges) {
            val mark = ItemChallengeStateBinding.inflate(inflater, this, true)
            mark.ivState.setImageResource(
                if (helper.isChallengeDone(challenge)) R.drawable.placeholder_state_done else R.drawable.placeholder_state_open
            )
        }
    }
}
