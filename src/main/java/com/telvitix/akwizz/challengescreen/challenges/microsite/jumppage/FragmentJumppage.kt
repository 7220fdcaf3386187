/*
 * Shows a challenge as a bottom sheet. newInstance packs the challenge, campaign and optional
 * index into the arguments, and onCreate unpacks them and takes the hosting activity as
 * JumppageListener. onCreateView renders the challenge's HTML summary and wires the two buttons;
 * the offer button dismisses the sheet and hands the stored challenge, campaign and index back
 * through that listener. onViewCreated forces the sheet to full height with zero peek, so dragging
 * it down dismisses it, while onCreateDialog and onResume make the window and sheet container
 * transparent.
 */
package com.telvitix.akwizz.challengescreen.challenges.microsite.jumppage

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvitix.akwizz.R
import com.telvitix.akwizz.challengescreen.challenges.microsite.JumppageListener
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.databinding.FragmentJumpPageBinding

class FragmentJumppage : BottomSheetDialogFragment() {

    companion object {
        private const val ARGS_CHALLENGE_INDEX = "ARGS_REQUEST"
        private const val ARGS_CHALLENGE = "ARGS_CHALLENGE"
        private const val ARGS_CAMPAIGN = "ARG_CAMPAIGN"

        fun newInstance(
            challenge: AbstractChallenge,
            campaign: AbstractCampaign,
            challengeIndex: Int? = null
        ): FragmentJumppage {
            val fragment = FragmentJumppage()

            val args = Bundle()
            args.putSerializable(ARGS_CHALLENGE, challenge)
            args.putSerializable(ARGS_CAMPAIGN, campaign)
            // Int? is stored boxed or as null; onCreate reads it back with getInt, where a null
            // entry yields the -1 default.
            args.putSerializable(ARGS_CHALLENGE_INDEX, challengeIndex)
            fragment.arguments = args

            return fragment
        }
    }

    private var challengeIndex: Int? = null

    private lateinit var challenge: AbstractChallenge
    private lateinit var campaign: AbstractCampaign
    private lateinit var binding: FragmentJumpPageBinding
    private lateinit var callback: JumppageListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both casts need arguments built by newInstance; a missing entry fails the cast here.
        challenge = arguments?.getSerializable(ARGS_CHALLENGE) as AbstractChallenge
        campaign = arguments?.getSerializable(ARGS_CAMPAIGN) as AbstractCampaign
        val index = arguments?.getInt(ARGS_CHALLENGE_INDEX, -1)
        // -1 means no index: newInstance with challengeIndex = null gives -1 from getInt, so
        // challengeIndex stays null; an index of 3 is kept. With no arguments at all, index is
        // null and challengeIndex stays null as well.
        if (index == null || index != -1)
            challengeIndex = index

        // Only the hosting activity can be the listener; any other host stops creation with
        // IllegalStateException.
        if(activity is JumppageListener)
            callback = activity as JumppageListener
        else
            throw IllegalStateException("Activity, in which you use FragmentJumppage must implement JumppageListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_jump_page, container, false)

        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        binding.challenge = challenge

        if(challenge.properties.x_SUMMARY != null) {

            var summary: String = challenge.properties.x_SUMMARY!!
            // The summary is rendered as HTML in tvText with scripts turned off.
            binding.tvText.settings.javaScriptEnabled = false
            binding.tvText.loadDataWithBaseURL("", summary, "text/html", "UTF-8", "")
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.btnOffer.setOnClickListener {
            dismiss()
            callback.goToOffer(challenge, campaign, challengeIndex)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is never removed, so it runs on every layout pass and re-applies the
        // expanded state, callback and peek height each time.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet: View? =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
                // Expand the sheet fully; collapsing it dismisses the dialog
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            this@FragmentJumppage.dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
                // With zero peek height the collapsed state shows nothing, so dragging down
                // reaches it and the callback above dismisses the fragment.
                behavior.peekHeight = 0
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (binding.rootContainer.parent as View?)?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature has to be requested before content is set, so it is done here while
        // the dialog is built; the transparent drawable stops the window drawing its own
        // background behind the sheet.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
