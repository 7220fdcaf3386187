/*
 * A dialog fragment with two actions. The visit-bonus button dismisses the dialog and then calls
 * the host activity's RetentionHintListener. The underlined "not now" label only dismisses it. The
 * listener is taken from the activity in onCreate, so the host must implement the interface before
 * the dialog is created. The layout is bound in onCreateView, and the click handlers are attached
 * in onViewCreated.
 */
package com.telvitix.akwizz.homescreen.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.telvitix.akwizz.R
import com.telvitix.akwizz.databinding.FragmentRetentionHintBinding

class FragmentRetentionHint : QueueableFragment() {

    private lateinit var binding: FragmentRetentionHintBinding
    private lateinit var retentionListener: RetentionHintListener

    /**
     * The click is ignored when the activity is destroyed or the dialog is not visible.
     * requireActivity throws IllegalStateException once the fragment is detached, and that case is
     * caught and only logged. Dismiss runs before the listener call.
     */
    private val retentionVisitClick = View.OnClickListener {
        try {
            if (requireActivity().isDestroyed || !isVisible)
                return@OnClickListener

            dismiss()
            retentionListener.onRetentionClick()

        } catch (e: IllegalStateException) {
            Log.d("FragmentRetentionDialog", "Dialog is attached to activity anymore")
        }
    }

    private val notNowListener = View.OnClickListener {
        try {
            if (requireActivity().isDestroyed || !isVisible)
                return@OnClickListener

            dismiss()
        } catch (e: IllegalStateException) {
            Log.d("FragmentRetentionDialog", "Dialog is attached to activity anymore")
        }
    }

    companion object {
        fun newInstance(): FragmentRetentionHint {
            return FragmentRetentionHint()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = activity
        // Throwing at creation reports a host that lacks the interface at once, before any click
        // can reach retentionListener.
        if (activity !is RetentionHintListener) {
            throw IllegalStateException("Activity in which you show FragmentRetentionHint must implement RetentionHintListener")
        } else {
            retentionListener = activity
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_retention_hint,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bitwise or adds the underline while keeping the label's existing paint flags.
        binding.labelNotNow.paintFlags = binding.labelNotNow.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.labelNotNow.setOnClickListener(notNowListener)
        binding.btnVisitBonus.setOnClickListener(retentionVisitClick)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Both the Dialog and the fragment are made non-cancelable, and touches outside are
        // ignored, so back presses and outside taps do not close it.
        dialog.setCancelable(false)
        this.isCancelable = false
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }
}
