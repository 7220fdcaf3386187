/*
 * Binds a section header tile. The favourites image shows only for the favourite section, and a
 * null header, as built for DEFAULT_SECTION, falls back to the label_empty_section string.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvitix.akwizz.R
import com.telvitix.akwizz.databinding.ItemSectionHeaderBinding

class SectionViewHolder(val binding: ItemSectionHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(tile: TileHeader) {
        binding.apply {
            image.visibility = if (tile.isFavContainer) View.VISIBLE else View.GONE

            if (tile.header != null) {
                tvHeader.text = tile.header
            } else {
                tvHeader.text = root.context.getString(R.string.label_empty_section)
            }
        }
    }
}
