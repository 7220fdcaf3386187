/*
 * Maps the views of one campaign card layout onto the accessors that `AbstractCardViewHolder`
 * uses, so the shared card logic serves every campaign tile size. Each property reads the binding
 * on access, and the challenge state view is never reported as expanded. Two tag setters switch
 * badge visibility from a nullable category tag, and the multiplier setter also picks its drawable
 * from the tag key.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.telvitix.akwizz.R
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.databinding.ItemCampaignBinding
import com.telvitix.akwizz.homescreen.campaigns_list.view_campaign_small_info.SmallCampaignInfoView

class CardViewHolder(val binding: ItemCampaignBinding, campaignsHelper: ICampaignsHelper) : AbstractCardViewHolder(
    campaignsHelper, binding.root) {
  override val themeTextView: TextView
    get() = binding.tvTheme
  override val campaignImageView: ImageView
    get() = binding.imageCampaign
  override val debugInfoView: TextView
    get() = binding.tvDebugInfo
  override val challengesStateView: SmallCampaignInfoView
    get() = binding.campaignInfo
  override val challengesStateExpanded: Boolean
    get() = false
  override val loadingView: ImageView
    get() = binding.ivLoading

  override val context: Context
    get() = binding.rootContainer.context

  /**
   * A non-null tag shows the badge even when its key has neither marker. In that case the image
   * keeps whatever drawable it last held.
   */
  override fun setMultiplierViewTag(categoryTag: CategoryTag?) {
    if (categoryTag != null) {
      binding.ivMultiplier.visibility = View.VISIBLE
    }
    else {
      binding.ivMultiplier.visibility = View.GONE
    }

    // 3X is tested first, so a key containing both markers shows the 3x drawable.
    val is3x = categoryTag?.key?.contains("3XSMILES") == true
    val is2x = categoryTag?.key?.contains("2XSMILES") == true

    if (is3x) {
      binding.ivMultiplier.setImageResource(R.drawable.attr_campaign_3x_smiles)
    }
    else if (is2x) {
      binding.ivMultiplier.setImageResource(R.drawable.attr_campaign_2x_smiles)
    }
  }

  /**
   * Only visibility changes here. The badge image comes from the layout.
   */
  override fun setXmasViewTag(categoryTag: CategoryTag?) {
    if (categoryTag != null) {
      binding.ivXmas.visibility = View.VISIBLE
    }
    else {
      binding.ivXmas.visibility = View.GONE
    }
  }
}
