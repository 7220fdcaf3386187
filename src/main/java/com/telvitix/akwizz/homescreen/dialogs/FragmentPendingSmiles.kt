/*
 * Shows a dialog with a notification's smiles count and asks the user to like or dislike it,
 * reporting the outcome to the host FeedbackListener. newInstance stores the Notification as a
 * Serializable argument that onCreate reads back, and the activity must implement FeedbackListener
 * or creation throws. A tap on either icon sets dismissedWithResult and sends LIKE or DISLIKE
 * through sendFeedback. Any other dismissal reaches onDismiss with the flag still false and calls
 * noFeedback.
 */
package com.telvitix.akwizz.homescreen.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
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
import com.telvitix.akwizz.data.model.Notification
import com.telvitix.akwizz.databinding.FragmentPendingSmilesBinding
import com.telvitix.akwizz.util.useTvsFont
import com.telvitix.akwizz.util.withDelimeter
import com.telvitix.akwizz.util.withSmiles

class FragmentPendingSmiles : QueueableFragment() {
    /**
     * Stays false unless an icon was tapped; onDismiss reads it to tell a choice apart from
     * closing without one.
     */
    private var dismissedWithResult: Boolean = false
    private lateinit var callback: FeedbackListener
    private lateinit var binding: FragmentPendingSmilesBinding
    private lateinit var notification: Notification

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //checking if parent is implementing correct interface
        if (activity !is FeedbackListener) {
            throw IllegalStateException("Activity, in which you use FragmentJumppage must implement JumppageListener")
        }
        callback = activity as FeedbackListener

        // The cast accepts null, and a missing argument dismisses the dialog and ends onCreate
        // early.
        notification = arguments?.getSerializable(ARGS_NOTIFICATION) as Notification? ?: return dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pending_smiles, container, false)
        //setup view
        binding.setNotification(notification)

        binding.ivDidntLike.setOnClickListener {
            // The flag is set before dismiss so onDismiss sees it, whenever the dismissal runs.
            dismissedWithResult = true
            dismiss()
            callback.sendFeedback(notification, MicrositeFeedback.DISLIKE)
        }
        binding.ivLike.setOnClickListener {
            dismissedWithResult = true
            dismiss()
            callback.sendFeedback(notification, MicrositeFeedback.LIKE)
        }
        binding.zalvaTra.useTvsFont()
        // The count is formatted by withDelimeter and then withSmiles, and a plus sign is put in
        // front.
        binding.zalvaTra.text = "+" + notification.smilesCount.withDelimeter().withSmiles()

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (!dismissedWithResult) {
            callback.noFeedback(notification)
        }
    }

    companion object {
        private const val ARGS_NOTIFICATION = "ARGS_NOTIFICATION"

        fun newInstance(notification: Notification): FragmentPendingSmiles {
            return FragmentPendingSmiles().also { p ->
                p.arguments = Bundle().also { b -> b.putSerializable(ARGS_NOTIFICATION, notification) }
            }
        }
    }
}
