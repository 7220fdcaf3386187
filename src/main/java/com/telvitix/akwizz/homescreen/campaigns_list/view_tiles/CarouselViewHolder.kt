/*
 * Binds one carousel row by handing the campaign list, the Glide request manager and the expand
 * click listener to the carousel view it holds, which does the actual display.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.databinding.ItemCarouselBinding

class CarouselViewHolder(val binding: ItemCarouselBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(campaigns: List<AbstractCampaign>?,
             expandListener: CampaignsAdapter.CampaignClickListener?,
             campaignsHelper: ICampaignsHelper,
             requestManager: RequestManager?) {
        binding.carousel.setCampaigns(campaigns)
        binding.carousel.setRequestManager(requestManager)
        binding.carousel.setClickListener(expandListener)
    }

    /**
     * Forwards clearing to the carousel view held by this row.
     */
    fun clear() {
        binding.carousel.clear()
    }
}
