/*
 * Shows a dialog asking whether the user took part in an offer from a visited microsite, then
 * reports the answer to the host activity. newInstance puts the VisitedMicrosite in the arguments
 * bundle, and onCreate reads it back and takes the activity as FeedbackListener, throwing if the
 * activity does not implement it. onCreateView fills the image, headline and HTML text and wires
 * two buttons that each close the dialog and then call one listener method. Back presses and
 * outside taps are disabled, so the user closes it with a button.
 */
package com.telvitix.akwizz.homescreen.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.telvitix.akwizz.R
import com.telvitix.akwizz.challengescreen.challenges.microsite.FeedbackListener
import com.telvitix.akwizz.data.UrlUtils
import com.telvitix.akwizz.data.model.VisitedMicrosite
import com.telvitix.akwizz.databinding.FragmentOfferParticipateBinding

/**
 * FragmentFeedback is a databinding dialog fragment class which asks the user whether they participated in an offer.
 * To create FragmentFeedback, use the newInstance method to supply the visited microsite
 *
 * This class requires the following actions to work:
 * - implement FeedbackListener in your Activity
 */
class FragmentFeedback : QueueableFragment() {

    private lateinit var callback: FeedbackListener
    private lateinit var binding: FragmentOfferParticipateBinding
    private lateinit var vm: VisitedMicrosite

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //checking if parent is implementing correct interface
        if (activity !is FeedbackListener) {
            throw IllegalStateException("Activity, in which you use FragmentJumppage must implement JumppageListener")
        }
        callback = activity as FeedbackListener

        // A missing argument dismisses the dialog and ends onCreate early, since dismiss returns
        // Unit and the elvis branch returns that.
        vm = arguments?.getParcelable<VisitedMicrosite?>(ARGS_CHALLENGE) ?: return dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container, as the dialog hosts the returned root; the
        // Glide request below loads a 512 by 512 URL from UrlUtils, decodes no larger than that
        // with AT_MOST, and shows theme_default while loading or on error.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_offer_participate, container, false)

        //setup view
        with(
            Glide.with(binding.root.context)
                .load(
                    UrlUtils.createImageUrl(
                        vm.imageUrl,
                        width = 512,
                        height = 512
                    )
                )
                .apply(
                    RequestOptions()
                        .override(512, 512)
                        .placeholder(R.drawable.theme_default)
                        .error(R.drawable.theme_default)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .downsample(DownsampleStrategy.AT_MOST)
                )
        ) { into(binding.campaignImage) }

        // Each answer dismisses first, then reports with the same vm read from the arguments.
        binding.btnNo.setOnClickListener {
            dismiss()
            callback.didntParticipate(vm)
        }
        binding.btnYes.setOnClickListener {
            dismiss()
            callback.didParticipate(vm)
        }

        // A blank headline, such as only spaces, is hidden with GONE so it takes no space.
        if (vm.headline!!.isNotBlank()) {
            binding.tvHeadline.visibility = View.VISIBLE
            binding.tvHeadline.text = vm.headline
        } else
            binding.tvHeadline.visibility = View.GONE

        //formatting and setting text with HTML markup
        binding.tvText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The app name fills the format placeholder; API 24 and above use fromHtml with the
            // compact flag, older versions the single-argument form.
            Html.fromHtml(
                String.format(
                    getString(R.string.feedback_offer_participate_text),
                    getString(R.string.app_name)
                ), Html.FROM_HTML_MODE_COMPACT
            )
        } else Html.fromHtml(
            (String.format(getString(R.string.feedback_offer_participate_text), getString(R.string.app_name)))
        )

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Dropping the title and clearing the background leaves only the inflated layout visible;
        // requestFeature has to run before the dialog gets its content.
        dialog.window!!.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // The flag is set on both the dialog and the fragment, because the fragment applies its
        // own flag to the dialog later; with outside touch also off, only the buttons close it.
        dialog.setCancelable(false)
        this.isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    companion object {
        private const val ARGS_CHALLENGE = "ARGS_CHALLENGE"

        fun newInstance(vm: VisitedMicrosite): FragmentFeedback {
            return FragmentFeedback().also { c ->
                c.arguments = Bundle().also { b -> b.putParcelable(ARGS_CHALLENGE, vm) }
            }
        }
    }
}
