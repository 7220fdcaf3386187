/*
 * Shows rewards as selectable cards, each with a name, a smiles amount, a Glide-loaded image and a
 * progress bar of the user's points toward the reward. The adapter keeps one Boolean per reward in
 * selectedStates. A click clears them all, toggles the tapped row and rebinds every row, so at
 * most one reward is selected and getSelectedReward reads it back. Touch, long-press and click
 * events go to the three constructor callbacks, and binding the first row also starts a tutorial
 * bubble on it.
 */
package com.telvitix.akwizz.celebration

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.elconfidencial.bubbleshowcase.BubbleShowCase
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder
import com.elconfidencial.bubbleshowcase.BubbleShowCaseListener
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.UrlUtils
import com.telvitix.akwizz.data.model.Reward
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.databinding.ItemGoalRewardBinding
import com.telvitix.akwizz.util.shortenedSmilesString
import com.telvitix.akwizz.util.useTvsFont
import com.telvitix.akwizz.util.withSmiles

class GoalRewardsAdapter(
    val reqManager: RequestManager,
    val rewards: List<Reward>,
    val user: User?,
    val rewardClickListener: (Reward, Boolean) -> Unit,
    val longPressListener: (_: Reward) -> Unit,
    val fingerUpListener: (_: Reward) -> Unit
) :
    RecyclerView.Adapter<GoalRewardsAdapter.GoalRewardViewHolder>() {
    /**
     * Indexed in parallel with rewards and sized from it at construction and on each
     * clearSelection, so it matches getItemCount only while rewards keeps that size.
     */
    private val selectedStates = mutableListOf<Boolean>()

    init {
        clearSelection()
    }

    /**
     * Rebuilds the list with one false per reward; views are not refreshed here, so callers such
     * as the click handler must call notifyDataSetChanged themselves.
     */
    fun clearSelection() {
        selectedStates.clear()
        rewards.forEach { _ ->
            selectedStates.add(false)
        }
    }

    class GoalRewardViewHolder(val binding: ItemGoalRewardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            reqManager: RequestManager,
            reward: Reward,
            user: User?,
            selected: Boolean
        ) {

            binding.selected = selected

            binding.tvName.text = reward.name

            val smilesText = reward.amount.shortenedSmilesString()
            binding.smilesAmount.useTvsFont()
            binding.smilesAmount.text = "~" + smilesText.withSmiles()

            binding.goalProgress.progress = calcRewardProgress(reward, user)

            // Requests a 128-pixel image with no Glide transformation and shows theme_default both
            // while loading and on failure.
            val reqOptions: RequestOptions = RequestOptions()
                .dontTransform()
                .placeholder(R.drawable.theme_default)
                .error(R.drawable.theme_default)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(128)

            reqManager
                .load(
                    UrlUtils.createRewardUrl(
                        reward.imagePreviewUrl,
                        width = 128,
                        height = 128
                    )
                )
                .apply(reqOptions)
                .into(binding.goalRewardImage)
        }

        /**
         * Turns the user's points into a 0..100 share of reward.amount: 250 points toward 1000
         * give 250 * 0.1 = 25. An amount of zero or less forces 100, results over 100 are capped
         * and negatives floored at 0, and a null user counts as 0 points.
         */
        private fun calcRewardProgress(reward: Reward, user: User?): Int {
            var result: Int = (((user?.currentPoints ?: 0L) * (100 / reward.amount.toDouble()))).toInt()
            if (result > 100 || reward.amount <= 0) {
                result = 100
            }
            if (result < 0) {
                result = 0
            }

            // Any collected points show at least a minimal progress
            if (user != null && result == 0 && user.currentPoints != 0L) {
                // For example 5 points toward 1000 give 0.5, which truncates to 0 and is raised to
                // 1 here.
                result = 1
            }

            return result
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GoalRewardViewHolder {
        val binding =
            ItemGoalRewardBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return GoalRewardViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return rewards.size
    }

    override fun onBindViewHolder(holder: GoalRewardViewHolder, position: Int) {
        val reward = rewards[position]
        // The tutorial builder runs again every time the first row is bound; showOnce decides
        // whether anything appears.
        if ((position == 0)) {
            val rootView = holder.itemView
            showTutorial(rootView)
        }

        holder.bind(reqManager, reward, user, selectedStates[position])
        // Listeners are replaced on every bind and read holder.adapterPosition when the event
        // fires rather than the bound position, so they follow moved rows; -1 means the holder has
        // no adapter position and the event is ignored.
        holder.itemView.setOnTouchListener { _, event ->
            if (holder.adapterPosition == -1) return@setOnTouchListener false

            when (event.action) {
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    fingerUpListener(rewards[holder.adapterPosition])
                }
            }

            // Returning false leaves the event unconsumed, so the long-click and click listeners
            // below still receive it.
            false
        }
        holder.itemView.setOnLongClickListener {
            if (holder.adapterPosition == -1) return@setOnLongClickListener false
            longPressListener(rewards[holder.adapterPosition])
            // Returning true consumes the long press, so no ordinary click fires for the same
            // gesture.
            true
        }
        holder.itemView.setOnClickListener {
            if (holder.adapterPosition == -1) return@setOnClickListener
            // The old state is read before clearSelection wipes it, so tapping the selected row
            // deselects it while tapping another row moves the selection there.
            val currentState = selectedStates[holder.adapterPosition]
            clearSelection()
            selectedStates[holder.adapterPosition] = !currentState
            rewardClickListener(rewards[holder.adapterPosition], !currentState)
            // Rebinds every row so the previously selected row also loses its selected look.
            notifyDataSetChanged()
        }
    }

    private fun showTutorial(rootView: View) {
        // The item view's context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        BubbleShowCaseBuilder(rootView.context as Activity)
            .listener(object : BubbleShowCaseListener {
                override fun onBackgroundDimClick(bubbleShowCase: BubbleShowCase) {
                    bubbleShowCase.finishSequence()
                }

                override fun onBubbleClick(bubbleShowCase: BubbleShowCase) {
                    bubbleShowCase.dismiss()
                }

                override fun onTargetClick(bubbleShowCase: BubbleShowCase) = Unit
                override fun onCloseActionImageClick(bubbleShowCase: BubbleShowCase) {
                    // nop
                }
            })
            .title(rootView.context.getString(R.string.title_hint_goal_suggestion))
            .description(rootView.context.getString(R.string.title_text_goal_suggestion))
            .arrowPosition(BubbleShowCase.ArrowPosition.LEFT)
            .backgroundColor(Color.WHITE)
            .textColor(Color.BLACK)
            .titleTextSize(17)
            .descriptionTextSize(15)
            .showOnce("intro_new_goal_reward") // unique ID so the hint is shown only once
            .targetView(rootView)
            .show()
    }

    fun getSelectedReward(): Reward? {
        // The click handler leaves at most one true entry, so its index is the selected reward;
        // with none the method returns null.
        val index = selectedStates.indexOf(true)
        if (index == -1) return null
        return rewards[index]
    }
}
