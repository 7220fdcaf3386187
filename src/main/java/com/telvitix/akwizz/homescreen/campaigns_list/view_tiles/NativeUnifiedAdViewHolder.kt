/*
 * Registers each child view of the inflated ad layout with its ad container, so the container
 * knows which views show the media, image, headline, body, call to action, icon, price, rating,
 * store and advertiser. bind only makes the container visible.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.telvitix.akwizz.databinding.ItemNativeUnifiedAdBinding

class NativeUnifiedAdViewHolder(val binding: ItemNativeUnifiedAdBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Done once in init because this view mapping stays fixed for the life of the holder.
     */
    init {
        binding.admobContainer.mediaView = binding.adMedia
        binding.admobContainer.imageView = binding.adImage
        binding.admobContainer.headlineView = binding.adHeadline
        binding.admobContainer.bodyView = binding.adBody
        binding.admobContainer.callToActionView = binding.adCallToAction
        binding.admobContainer.iconView = binding.adAppIcon
        binding.admobContainer.priceView = binding.adPrice
        binding.admobContainer.starRatingView = binding.adStars
        binding.admobContainer.storeView = binding.adStore
        binding.admobContainer.advertiserView = binding.adAdvertiser
    }

    fun bind(requestManager: RequestManager?) {
        binding.admobContainer.visibility = View.VISIBLE
    }
}
