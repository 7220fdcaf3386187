/*
 * Feeds a RecyclerView one row per category tag, with an optional leading "like" row when the user
 * likes the campaign. Every row uses the same binding layout, and the position is shifted so tags
 * stay aligned after the extra row.
 */
package com.telvitix.akwizz.homescreen.expanded_deck.view_expanded_campaign

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.databinding.ItemDetailedAttrBinding

class DetailedAttrAdapter(
        val items: List<CategoryTag>,
        val userLikesCampaign: Boolean,
) : RecyclerView.Adapter<DetailedAttrAdapter.DetailedAttrViewHolder>() {

    companion object {
        /**
         * The like row, when present, always occupies the first adapter position.
         */
        private const val LIKE_POSITION = 0
    }

    class DetailedAttrViewHolder(val binding: ItemDetailedAttrBinding)
        : RecyclerView.ViewHolder(binding.root) {
        /**
         * A null tag with like set to true renders the like row, while a real tag with false
         * renders an attribute row.
         */
        fun bind(categoryTag: CategoryTag?, like: Boolean) {
            binding.attrInfo.setCategoryTag(categoryTag, like)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailedAttrViewHolder {
        val binding = ItemDetailedAttrBinding.inflate(LayoutInflater.from(parent.context), parent,
                false)

        return DetailedAttrViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The extra row counts as one; for example, three tags plus a like give four rows, and
        // without a like there are three.
        val likePosition = if (userLikesCampaign) 1 else 0
        return items.size + likePosition
    }

    override fun onBindViewHolder(holder: DetailedAttrViewHolder, position: Int) {
        val likePosition = if (userLikesCampaign) 1 else 0
        // With like set, position 0 is the like row and position 2 maps to items[1]; without like,
        // position 0 maps straight to items[0].
        if (position == LIKE_POSITION && likePosition != 0)
            holder.bind(null, likePosition != 0)
        else {
            holder.bind(items[position - likePosition], false)
        }
    }
}
