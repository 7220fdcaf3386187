/*
 * Keeps its own copy of the campaigns and backs this horizontal RecyclerView with an inner adapter
 * that reads that copy, the Glide RequestManager and the click listener straight from the outer
 * view. setCampaigns and setRequestManager rebind every card. setClickListener does not rebind,
 * because each tap reads the current listener when it fires. clear cancels the image loads of the
 * attached cards before it empties the list.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_carousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.databinding.ItemCarouselItemBinding
import com.telvitix.akwizz.homescreen.campaigns_list.view_tiles.CampaignsAdapter
import com.telvitix.akwizz.util.useTvsFont
import com.telvitix.akwizz.util.withDelimeter
import com.telvitix.akwizz.util.withSmiles

/**
 * A horizontally scrolling row of campaign cards: each shows the campaign image and the smiles of
 * all its challenges; a tap goes to the click listener.
 */
class CarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    /**
     * The caller's list is copied into this one, so later changes to the caller's list show only
     * after another setCampaigns call.
     */
    private val campaigns = ArrayList<AbstractCampaign>()
    /**
     * While this is null, no images are loaded and each card keeps the placeholder.
     */
    private var requestManager: RequestManager? = null
    private var clickListener: CampaignsAdapter.CampaignClickListener? = null

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = ItemsAdapter()
    }

    fun setCampaigns(campaigns: List<AbstractCampaign>?) {
        this.campaigns.clear()
        // A null list leaves the row empty.
        campaigns?.let { this.campaigns.addAll(it) }
        adapter?.notifyDataSetChanged()
    }

    fun setRequestManager(requestManager: RequestManager?) {
        this.requestManager = requestManager
        // Rebinds so that cards bound before a manager was set now start their image loads.
        adapter?.notifyDataSetChanged()
    }

    fun setClickListener(clickListener: CampaignsAdapter.CampaignClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Stops the image loads of the shown cards and empties the row.
     */
    fun clear() {
        for (i in 0 until childCount) {
            // The cast holds because the adapter has only one view type. Only children attached at
            // the time are visited.
            val holder = getChildViewHolder(getChildAt(i)) as ItemHolder
            requestManager?.clear(holder.binding.imageCampaign)
        }
        campaigns.clear()
        adapter?.notifyDataSetChanged()
    }

    private class ItemHolder(val binding: ItemCarouselItemBinding) : ViewHolder(binding.root)

    private inner class ItemsAdapter : Adapter<ItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemHolder(ItemCarouselItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = campaigns.size

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val campaign = campaigns[position]
            // Challenges without pointsAwarded count as 0, so awards of 50, null and 25 give 75.
            val totalSmiles = campaign.challenges.sumOf { it.pointsAwarded ?: 0L }
            holder.binding.tvTotalSmiles.useTvsFont()
            holder.binding.tvTotalSmiles.text = totalSmiles.withDelimeter().withSmiles()
            // The placeholder is set first so that a reused card does not keep the previous
            // campaign's image while the new one loads, or at all when requestManager is null.
            holder.binding.imageCampaign.setImageResource(R.drawable.placeholder_image)
            requestManager?.load(campaign.campaignImage)?.into(holder.binding.imageCampaign)
            // The carousel is not told whether rewarded ads are preloaded, so its campaigns open
            // unlocked.
            holder.binding.rootContainer.setOnClickListener { clickListener?.itemClicked(campaign, false) }
        }
    }
}
