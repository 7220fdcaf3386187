/*
 * Shows a campaign's challenges as cards, each styled as done or not done, zero-smiles or points,
 * and locked or open. The adapter owns the challenge list, the campaign and the rtaAvailable flag.
 * onBindViewHolder asks the campaigns helper whether a challenge is done, then calls the inner
 * holder's bind, which applies those three steps in that order so later steps override earlier
 * ones.
 */
package com.telvitix.akwizz.homescreen.campaigns_list.view_tiles

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.telvitix.akwizz.R
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.model.CategoryType
import com.telvitix.akwizz.databinding.ItemChallengeBinding
import com.telvitix.akwizz.util.ThemesUtil
import com.telvitix.akwizz.util.challengeLocked
import com.telvitix.akwizz.util.useTvsFont
import com.telvitix.akwizz.util.withDelimeter
import com.telvitix.akwizz.util.withSmiles

class ChallengesAdapter(private val campaignsHelper: ICampaignsHelper,
                        var campaign: AbstractCampaign
) : RecyclerView.Adapter<ChallengesAdapter.ViewHolder>() {

    var challengeClickListener: ChallengeClickListener? = null
    /**
     * Replacing this list makes no notify call, unlike rtaAvailable below.
     */
    var challenges: List<AbstractChallenge> = ArrayList()
    /**
     * Feeds challengeLocked for both the click payload and the locked styling, so a change rebinds
     * every item through notifyDataSetChanged.
     */
    var rtaAvailable = false
        set(value) {
            field = value
            notifyDataSetChanged() }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val challenge = challenges[position]

        // The listener is set again on each bind so a reused item reports its current challenge
        // and position. The lock state is computed at tap time, using rtaAvailable as it is then.
        holder.itemView.setOnClickListener {
            challengeClickListener?.itemClicked(challenge, campaign, holder.itemView, challengeLocked(challenge, rtaAvailable), position)
        }

        holder.bind(challenge, campaign, campaignsHelper.isChallengeDone(challenge))
    }

    override fun getItemCount(): Int {
        return challenges.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemChallengeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Let items grow to fill the flex line
        val params: ViewGroup.LayoutParams? = binding.root.layoutParams
        // Flexbox params appear only when the parent is laid out by a FlexboxLayoutManager; other
        // params are left unchanged. isWrapBefore false keeps a card from forcing a new line.
        if (params is FlexboxLayoutManager.LayoutParams) {
            params.flexGrow = 1.0f
            params.isWrapBefore = false
        }
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemChallengeBinding) : RecyclerView.ViewHolder(binding.root) {

        val TAG = "Challenges.ViewHolder"

        /**
         * The inflated card background is captured once so an unfinished challenge can restore it
         * after a finished one replaced it with the finished drawable.
         */
        private val cardBackground = binding.btnBorder.background

        fun bind(challenge: AbstractChallenge, campaign: AbstractCampaign?, challengeDone: Boolean) {
            // show checkmark for finished challenges
            if (challengeDone) {
                binding.ivDone.visibility = View.VISIBLE
                binding.tvChallengePoints.setVisibility(View.VISIBLE)
                binding.tvChallengePoints.setVisibility(View.VISIBLE)
                binding.disableImitateView.visibility = View.GONE
                binding.btnBorder.setBackgroundResource(R.drawable.background_finished_challenge)
                binding.disableImitateView.setColorFilter(Color.parseColor("#000000"));
                binding.tvType.setTextColor(Color.parseColor("#000000"))
                binding.tvChallengePoints.setTextColor(Color.parseColor("#000000"))
            } else {
                binding.tvType.setTextColor(Color.parseColor("#ffffff"))
                binding.tvChallengePoints.setTextColor(Color.parseColor("#ffffff"))
                binding.disableImitateView.setColorFilter(Color.parseColor("#ffffff"));
                binding.ivDone.visibility = View.GONE
                binding.btnBorder.background = cardBackground
                // The card colour comes from the first category tag of type CAMPAIGN_THEME. With
                // no campaign or no such tag, null is passed to
                // ThemesUtil.getPrimaryColorResource.
                binding.btnBorder.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, ThemesUtil.getPrimaryColorResource(campaign?.categoryTags?.find {it-> it.categoryType == CategoryType.CAMPAIGN_THEME })))
            }

            // instead of the number we show the "0 Smiles" icon
            if (mustShowZeroSmiles(challenge)) {
                binding.tvChallengePoints.visibility = View.GONE
                binding.ivZeroSmiles.visibility = View.VISIBLE
                // The tint follows the done state: black on the finished background, white
                // otherwise.
                if(challengeDone){
                    binding.ivZeroSmiles.setColorFilter(Color.parseColor("#000000"));
                } else {
                    binding.ivZeroSmiles.setColorFilter(Color.parseColor("#ffffff"));
                }
            } else {
                binding.tvChallengePoints.visibility = View.VISIBLE
                binding.ivZeroSmiles.visibility = View.GONE
            }

            // Show locked challenge UI
            if (challengeLocked(challenge, rtaAvailable)) {
                // Locked hides both the points text and the zero-smiles icon set above, and
                // replaces the card colour chosen in the not-done branch.
                binding.tvChallengePoints.visibility = View.GONE
                binding.ivZeroSmiles.visibility = View.GONE
                binding.disableImitateView.visibility = View.VISIBLE
                binding.btnBorder.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.disabled_challenge_color))
            } else {
                // In case we reused a locked ViewHolder.
                binding.disableImitateView.visibility = View.GONE
            }

            binding.tvType.text = getChallengeTypeString(binding.root.context, challenge)
            binding.tvChallengePoints.useTvsFont()
            binding.tvChallengePoints.text = (challenge.pointsAwarded?:0L).withDelimeter().withSmiles()
        }

        /**
         * Example: pointsAwarded null or 0 gives true, and 50 gives true only when sdkType is
         * "jukebox".
         */
        private fun mustShowZeroSmiles(challenge: AbstractChallenge) = (challenge.pointsAwarded ?: 0L) <= 0L || challenge.sdkType == "jukebox"
    }

    /**
     * Example: buttonImage "lbl(Quiz)" yields "Quiz", the text between the first '(' and the first
     * ')'. Without "lbl" or either bracket, the label follows challengeType, with a default for
     * other types.
     */
    private fun getChallengeTypeString(context: Context, challenge: AbstractChallenge): String {
        if (challenge.buttonImage.startsWith("lbl")) {
            val startIndex: Int = challenge.buttonImage.indexOfFirst { it -> it == '('}
            val endIndex: Int = challenge.buttonImage.indexOfFirst {it-> it == ')'}

            if (startIndex != -1 && endIndex != -1) {
                return challenge.buttonImage.substring(startIndex + 1, endIndex)
            }
        }
        return when(challenge.challengeType) {
            "web" -> context.getString(R.string.label_microsite)
            "video" -> context.getString(R.string.label_video_challenge)
            "multipleChoiceQuiz" -> context.getString(R.string.label_quiz_challenge)
            else -> context.getString(R.string.label_default_challenge)
        }
    }

    /**
     * Receives the tapped challenge with its campaign, the item view, the lock state at tap time
     * and the position captured at bind.
     */
    interface ChallengeClickListener {
        fun itemClicked(challenge: AbstractChallenge, campaign: AbstractCampaign, view: View, locked: Boolean, challengeIndex: Int)
    }

}
