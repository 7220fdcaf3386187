/*
 * Shows a campaign's category tags in a bottom-sheet dialog. newInstance packs the tags and the
 * like flag into the fragment arguments, and onCreateView reads them back to build a
 * DetailedAttrAdapter list. Because the arguments bundle survives recreation, the fragment must be
 * created through newInstance for the list to have content. onResume then clears the background of
 * the sheet's parent view.
 */
package com.telvitix.akwizz.homescreen.expanded_deck.view_expanded_campaign

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.databinding.FragmentAttrsDetailedBinding

class FragmentAttrDetailed : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentAttrsDetailedBinding

    companion object {
        private const val ARGS_TAGS = "ARGS_TAGS"
        private const val ARGS_LIKE = "ARGS_LIKE"

        fun newInstance(
            categoryTags: List<CategoryTag>,
            userLikesCampaign: Boolean,
            approved: Boolean
        ): FragmentAttrDetailed {
            return FragmentAttrDetailed().apply {
                arguments = Bundle().apply {
                    // Bundles take a Serializable, so the list is copied into an ArrayList before
                    // being stored.
                    putSerializable(ARGS_TAGS, ArrayList(categoryTags))
                    putBoolean(ARGS_LIKE, userLikesCampaign)
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_attrs_detailed,
                container,
                false)
        // Removes the dialog title bar; the safe calls skip this when no dialog or window exists.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // With no arguments or no stored list, the sheet shows an empty list, or just the like
        // row.
        @Suppress("UNCHECKED_CAST")
        val categories: List<CategoryTag> =
                arguments?.getSerializable(ARGS_TAGS) as List<CategoryTag>? ?: emptyList()

        binding.attrsList.layoutManager = LinearLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
        )
        // A missing key reads as false, so no like row is added.
        val userLikesCampaign = arguments?.getBoolean(ARGS_LIKE) ?: false
        binding.attrsList.adapter = DetailedAttrAdapter(categories, userLikesCampaign)
        // The adapter's item count is fixed at creation, so the RecyclerView's size does not
        // change with its content.
        binding.attrsList.setHasFixedSize(true)
        binding.btnClose.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (binding.rootContainer.parent as View?)?.setBackgroundColor(Color.TRANSPARENT)
    }
}
