/*
 * Shows a feedback dialog for one visited microsite and reports the outcome to the hosting
 * activity through FeedbackListener. The microsite travels in the fragment arguments from
 * newInstance to onCreate, which also binds the activity as the callback. A send reports the
 * chosen MicrositeFeedback via sendFeedback. The dismissedWithResult flag lets onDismiss report
 * noFeedback for every other dismissal.
 */
package com.telvitix.akwizz.homescreen.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.telvitix.akwizz.R
import com.telvitix.akwizz.challengescreen.challenges.microsite.FeedbackListener
import com.telvitix.akwizz.data.model.MicrositeFeedback
import com.telvitix.akwizz.data.model.VisitedMicrosite
import com.telvitix.akwizz.databinding.FragmentComplainBinding

/**
 * @see R.layout.fragment_complain
 */
class FragmentComplain : QueueableFragment() {
    
    private lateinit var binding: FragmentComplainBinding
    /**
     * Set in onCreate from the hosting activity; every result of this dialog is reported through
     * it.
     */
    private lateinit var callback: FeedbackListener
    
    /**
     * The microsite read from the arguments; it is passed back unchanged with each callback.
     */
    private lateinit var vm: VisitedMicrosite
    /**
     * Set before dismiss() on send, so that onDismiss does not also report noFeedback for the same
     * dialog.
     */
    private var dismissedWithResult = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // The host must implement FeedbackListener or this throws; without the microsite argument
        // the dialog dismisses itself instead.
        super.onCreate(savedInstanceState)
        // check if activity implements FeedbackListener
        if (activity is FeedbackListener) {
            callback = activity as FeedbackListener
            vm = arguments?.getParcelable(ARGS_CHALLENGE)
                ?: return dismiss()
        } else throw IllegalStateException("Activity, in which you use FragmentJumppage must implement JumppageListener")
    }
    
    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every way the dialog closes (send, close link, back, tap outside); only a send
        // sets the flag that suppresses noFeedback.
        super.onDismiss(dialog)
        if (!dismissedWithResult) {
            callback.noFeedback(vm)
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_complain, container, false)
        
        binding.btnSend.setOnClickListener {
            // The flag must be true before dismiss() so that onDismiss sees it.
            dismissedWithResult = true
            dismiss()
            // Maps the checked radio id to a feedback value; an id matching no branch, such as -1
            // with nothing checked, sends nothing.
            when (binding.choose.checkedRadioButtonId) {
                R.id.wrong_link -> {
                    callback.sendFeedback(vm, MicrositeFeedback.WRONG_LINK)
                }
                R.id.already_participated -> {
                    callback.sendFeedback(vm, MicrositeFeedback.ALREADY_PARTICIPATED)
                }
                R.id.not_understandable -> {
                    callback.sendFeedback(vm, MicrositeFeedback.NOT_UNDERSTANDABLE)
                }
                R.id.not_interested -> {
                    callback.sendFeedback(vm, MicrositeFeedback.NOT_INTERESTED)
                }
                R.id.broken_link -> {
                    callback.sendFeedback(vm, MicrositeFeedback.BROKEN_LINK)
                }
            }
        }
        
        // Tapping any option enables the send button, so a send normally has a checked option.
        binding.brokenLink.setOnClickListener {
            binding.btnSend.isEnabled = true
        }
        binding.wrongLink.setOnClickListener {
            binding.btnSend.isEnabled = true
        }
        binding.notInterested.setOnClickListener {
            binding.btnSend.isEnabled = true
        }
        binding.notUnderstandable.setOnClickListener {
            binding.btnSend.isEnabled = true
        }
        binding.alreadyParticipated.setOnClickListener {
            binding.btnSend.isEnabled = true
        }
        
        binding.close.setOnClickListener {
            // Clearing the flag makes onDismiss report noFeedback for this close.
            dismissedWithResult = false
            dismiss()
        }
        
        binding.close.apply {
            // ORs the underline flag into the existing paint flags so the others are kept.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        
        return binding.root
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The title feature has to be requested before the dialog's content is set, which happens
        // after this method returns.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        // The transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
    
    companion object {
        private const val ARGS_CHALLENGE = "ARGS_CHALLENGE"
        fun newInstance(vm: VisitedMicrosite) = FragmentComplain().apply {
            // Fragment arguments are restored on recreation, so the microsite survives
            // configuration changes.
            arguments = Bundle().apply {
                putParcelable(ARGS_CHALLENGE, vm)
            }
        }
    }
}
