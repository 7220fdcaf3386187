/*
 * Binds one campaign to a list card: it fills the state view, the debug text, the lock overlay,
 * the image and the tag views, and subclasses supply the concrete views and tag setters. A single
 * ValueAnimator field is shared by bind, animateRtaChange and cancelAnimation, and each of them
 * cancels the running animation before touching the overlay, so at most one fade runs per holder.
 * The tile type picks the image size and source URL, and those go to both Glide's override and the
 * URL builder. recycle clears the Glide request and empties the image view before the holder is
 * reused.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.telvitix.akwizz.R
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.data.UrlUtils
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.homescreen.campaigns_list.view_campaign_small_info.SmallCampaignInfoView
import com.telvitix.akwizz.internal_config.InternalConfig
import com.telvitix.akwizz.util.campaignLocked
import com.telvitix.akwizz.util.setColored
import com.telvitix.akwizz.util.setDisabled
import com.telvitix.akwizz.util.setGreyScale

/**
 * campaignsHelper is passed to the state view on every bind.
 */
abstract class AbstractCardViewHolder(val campaignsHelper: ICampaignsHelper, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    abstract val context: Context
    abstract val challengesStateView: SmallCampaignInfoView
    abstract val challengesStateExpanded: Boolean
    abstract val debugInfoView: TextView
    abstract val themeTextView: TextView
    abstract val campaignImageView: ImageView
    abstract val loadingView: View
    abstract fun setXmasViewTag(tag: CategoryTag?)
    abstract fun setMultiplierViewTag(tag: CategoryTag?)

    /**
     * Holds the last started animation so a later bind, animateRtaChange or cancelAnimation can
     * stop it. It is null until the first animation starts.
     */
    private var rtaAnimator: ValueAnimator? = null

    /**
     * Returns null when no animation has been started yet.
     */
    fun cancelAnimation() = rtaAnimator?.cancel()

    /**
     * The direction depends on rtaOnly and rtaPreloaded. rtaOnly true without a preload fades the
     * overlay in, and every other case, including rtaOnly null or false, fades it out.
     */
    fun animateRtaChange(campaign: AbstractCampaign, rtaPreloaded: Boolean) {
        // Both directions run for 1.1 seconds.
        val animationDuration = 1100L

        if (campaign.rtaOnly == true && !rtaPreloaded) {
            // was clickable before and is now not clickable
            // animate inward

            rtaAnimator?.cancel()
            // Progress runs from 0 to 1 and drives alpha, scale and greyscale together.
            rtaAnimator = ValueAnimator.ofFloat(0f, 1f)
            rtaAnimator?.duration = animationDuration
            rtaAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The overlay becomes visible only once the animation starts. Nothing here
                    // hides it again on end or cancel.
                    loadingView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            rtaAnimator?.addUpdateListener { valueAnimator ->
                val progress = valueAnimator.animatedValue as Float
                // Scale shrinks from 4 to 1, so the overlay zooms in while it fades in. At
                // progress 0.25 the scale is 1 + 3 * 0.75 = 3.25.
                val scale = 1 + (3 * (1 - progress))

                loadingView.alpha = progress
                loadingView.scaleX = scale
                loadingView.scaleY = scale
                // The greyscale value follows progress upward from 0 to 1.
                campaignImageView.setGreyScale(progress)
            }
            rtaAnimator?.start()
        } else {
            // was not clickable and is now clickable
            // animate outward

            rtaAnimator?.cancel()
            rtaAnimator = ValueAnimator.ofFloat(0f, 1f)
            rtaAnimator?.duration = animationDuration
            rtaAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // Hidden at the end because alpha has reached 0 by then.
                override fun onAnimationEnd(animation: Animator) {
                    loadingView.visibility = View.GONE
                }

                // Cancel also hides the overlay, so an interrupted fade-out leaves it gone rather
                // than half transparent.
                override fun onAnimationCancel(animation: Animator) {
                    loadingView.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            rtaAnimator?.addUpdateListener { valueAnimator ->
                val progress = valueAnimator.animatedValue as Float
                // Scale grows from 1 to 4 while alpha drops. At progress 0.5 the scale is 2.5 and
                // the alpha is 0.5.
                val scale = 1 + (3 * progress)

                val invertedProgress = 1 - progress

                // due to edge case rounding errors it is possible for this to go negative
                // the alpha must not go lower than zero
                loadingView.alpha = if (invertedProgress < 0) 0f else invertedProgress
                loadingView.scaleX = scale
                loadingView.scaleY = scale
                // The greyscale value runs back from 1 to 0, the reverse of the inward animation.
                campaignImageView.setGreyScale(invertedProgress)
            }
            rtaAnimator?.start()
        }
    }

    /**
     * Cancels any running animation and sets a fixed overlay state, so it is meant for every bind
     * or rebind. With a null requestManager no image load is started.
     */
    fun bind(requestManager: RequestManager?, campaign: AbstractCampaign, rtaPreloaded: Boolean, type: TileType) {
        challengesStateView.setCampaign(campaign, campaignsHelper)

        // next is for debugging only
        debugInfoView.text = "prio:${campaign.playoutPriority}\nbucket:${campaign.campaignGroup}"
        // The text is always set, and only its visibility depends on the internal config flag.
        debugInfoView.visibility = if (InternalConfig.debugToastsEnabled()) View.VISIBLE else View.GONE

        // Cancelled first so a running update listener cannot overwrite the fixed overlay state
        // set below.
        rtaAnimator?.cancel()
        // A locked card shows the overlay fully opaque at scale 1, which matches the end state of
        // the inward animation.
        if (campaignLocked(campaign, rtaPreloaded)) {
            // campaign not clickable
            campaignImageView.setDisabled()
            loadingView.visibility = View.VISIBLE
            loadingView.alpha = 1f
            loadingView.scaleX = 1f
            loadingView.scaleY = 1f
        } else {
            // campaign clickable
            campaignImageView.setColored()
            loadingView.visibility = View.GONE
        }

        // The theme text is hidden for every tile type.
        themeTextView.visibility = View.GONE

        val gridType = type

        val imageWidth: Int
        val imageHeight: Int
        // Each branch assigns both dimensions as well as returning the URL. For example,
        // CAMPAIGN_WIDE with a non-blank overview image asks for 512x256, and otherwise it falls
        // back to the campaign image at 512x512.
        val imageSrcUrl = when (gridType) {
            TileType.CAMPAIGN_BIG -> {
                imageWidth = 512
                imageHeight = 512
                campaign.campaignImage
            }
            TileType.CAMPAIGN_MIDDLE -> {
                imageWidth = 256
                imageHeight = 256
                campaign.campaignImage // wende HIER NICHT OVERVIEW IMAGE an
            }
            TileType.CAMPAIGN_WIDE -> {
                //noinspection ConstantConditions it can be null
                if (!campaign.overviewImage.isNullOrBlank()) {
                    imageWidth = 512
                    imageHeight = 256
                    campaign.overviewImage
                } else {
                    imageWidth = 512
                    imageHeight = 512
                    campaign.campaignImage // use original image
                }
            }
            TileType.CAMPAIGN_SMALL -> {
                imageWidth = 256
                imageHeight = 256
                campaign.campaignImage
            }
            else -> {
                // this should never happen
                throw IllegalStateException("Tile in cardviewholder is not campaign tile")
            }
        }

        // The memory cache is skipped and the disk cache strategy is left automatic. The default
        // theme drawable serves as both placeholder and error image, and AT_MOST downsampling
        // keeps the decoded bitmap no larger than the requested size.
        val options = RequestOptions()
            .override(imageWidth, imageHeight)
            .placeholder(R.drawable.theme_default)
            .error(R.drawable.theme_default)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .downsample(DownsampleStrategy.AT_MOST)
            .skipMemoryCache(true)

        // The same width and height go into the URL as into the override.
        val overviewImageUrl =
            UrlUtils.createImageUrl(imageSrcUrl, width = imageWidth, height = imageHeight)

        requestManager?.load(overviewImageUrl)?.apply(options)?.into(campaignImageView)

        // find 2X or 3X smiles multiplier tag
        setMultiplierViewTag(campaign.attributes.find {
            // Null keys are skipped because of the == true check. find returns the first matching
            // attribute, or null, and that value is passed on as is.
            it.key?.contains("2XSMILES") == true || it.key?.contains("3XSMILES") == true
        })

        // find xmas tag
        setXmasViewTag(campaign.attributes.find { it.key?.contains("XMAS_TREE") == true })
    }

    /**
     * Refreshes only the state view and leaves the image and overlay untouched.
     */
    fun notifyChallengesStateChanged() {
        challengesStateView.refresh()
    }

    /**
     * Clears the Glide request for the image view, then empties the view. With a null
     * requestManager only the view is emptied.
     */
    fun recycle(requestManager: RequestManager?) {
        val imageView = campaignImageView
        requestManager?.clear(imageView)
        imageView.setImageDrawable(null)
        imageView.setImageBitmap(null)
    }
}
