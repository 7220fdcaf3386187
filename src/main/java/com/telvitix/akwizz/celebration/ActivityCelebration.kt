/*
 * Shows a full-screen celebration after points are earned. It steps through up to five
 * notifications one at a time, animating each smiles count, while a view model supplies the user's
 * total, a goal reward and a list of campaigns. onCreate builds the view model, hands the
 * notifications to the inner UiContainer, then subscribes that container's observers, whose
 * emissions set the flags that finish() reads. finish() confirms points, then may show a
 * goal-suggestions panel or a campaign upsell panel instead of closing; each panel clears its own
 * flag so a later finish moves on. A process-wide counter of celebrations decides when the upsell
 * appears.
 */
package com.telvitix.akwizz.celebration

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.data.UrlUtils
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.Notification
import com.telvitix.akwizz.data.model.Reward
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.databinding.ActivityCelebrationBinding
import com.telvitix.akwizz.homescreen.expanded_deck.ExpandedDeckActivity
import com.telvitix.akwizz.util.BaseActivity
import com.telvitix.akwizz.util.useTvsFont
import com.telvitix.akwizz.util.withDelimeter
import com.telvitix.akwizz.util.withSmiles
import javax.inject.Inject

class ActivityCelebration : BaseActivity() {
    companion object {

        /**
         * Lives in the companion object, so it lasts for the whole process across activity
         * instances; it grows by one each time UiContainer.showCelebration(list) runs and is never
         * reset here.
         */
        private var counterCelebrationShown: Int = 0

        /**
         * Upsell is allowed only when the counter is a positive multiple of this, e.g. on the
         * 10th, 20th, 30th celebration.
         */
        private const val CAMPAIGNS_COUNT_TO_SHOW_UPSELL = 10

        private const val ARGS_REQUEST_CODE = "ARGS_REQUEST_CODE"
        private const val ARGS_NOTIFICATIONS = "ARGS_NOTIFICATIONS"

        /**
         * The request code is both stored as an extra and used for the result; the list is copied
         * into an ArrayList so it can go into the intent as a Serializable, and only its first
         * five entries are kept.
         */
        fun showCelebration(activity: Activity, requestCode: Int, notifications: List<Notification> = arrayListOf()) {
            val intent = Intent(activity, ActivityCelebration::class.java)
            //limit to 5 notifications at once
            intent.putExtra(ARGS_NOTIFICATIONS, ArrayList(notifications.take(5)))
            intent.putExtra(ARGS_REQUEST_CODE, requestCode)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    @Inject
    lateinit var viewModelFactory: CelebrationViewModelFactory

    private lateinit var viewModel: CelebrationViewModel
    private lateinit var binding: ActivityCelebrationBinding
    private lateinit var uiContainer: UiContainer
    private lateinit var notifications: ArrayList<Notification>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        KwzApp.app.container.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_celebration)

        // Reads back the list packed by showCelebration, so it holds at most five notifications.
        notifications = intent?.getSerializableExtra(ARGS_NOTIFICATIONS) as ArrayList<Notification>

        // Order matters: the view model must exist before UiContainer's observers can call
        // calcRewardProgress, and subscribeToData needs uiContainer built, or the lateinit reads
        // would throw.
        initViewModel()

        uiContainer = UiContainer(binding)
        uiContainer.showCelebration(notifications)

        subscribeToData()
    }

    private fun subscribeToData() {
        viewModel.goalRewardLiveData.observe(this, uiContainer.goalRewardObserver)
        viewModel.userLiveData.observe(this, uiContainer.userObserver)
        viewModel.campaignsLiveData.observe(this, uiContainer.campaignsObserver)
    }

    private fun initViewModel() {
        // The provider keeps one view model per activity across configuration changes; onCreate on
        // it is still called on every activity creation.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CelebrationViewModel::class.java)
        viewModel.onCreate()
    }

    /**
     * Every close path (back, background tap, panel buttons) ends here, and points are confirmed
     * on each call; suggestions take priority over upselling, and each diverts the close at most
     * once because showing a panel clears its flag.
     */
    override fun finish() {
        viewModel.confirmPoints(notifications)

        if (uiContainer.mustShowSuggestions()) {
            uiContainer.showSuggestions()
            return
        }

        if (uiContainer.mustShowUpselling()) {
            uiContainer.showUpselling()
            return
        }

        super.finish()
    }

    /**
     * Percentage of the reward amount covered by the user's current points, kept in 0..100.
     * Example: 250 points toward 1000 gives 250 * 0.1 = 25. With amount 0 the division gives
     * Infinity (or NaN for 0 points), which the amount <= 0 check turns into 100.
     */
    private fun calcRewardProgress(reward: Reward): Int {
        var result = (((viewModel.user?.currentPoints ?: 0L) * (100.0 / reward.amount))).toInt()

        if (result > 100 || reward.amount <= 0) {
            result = 100
        }

        if (result < 0)
            result = 0

        //make sure progress won't be displayed 0 to the user if he or she has some points!
        if (result == 0 && viewModel.user !== null && viewModel.user!!.currentPoints != 0L) {
            result = 1
        }

        return result
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        uiContainer.onBackPressed()
    }

    /**
     * Holds the view state and the flags that finish() consults; its observers are attached in
     * subscribeToData, and it reads the activity's notifications list through the inner-class
     * reference.
     */
    inner class UiContainer(val binding: ActivityCelebrationBinding) {

        /**
         * Starts armed and is cleared either when a goal reward is emitted or when the suggestions
         * panel has been shown.
         */
        private var mustShowSuggestions: Boolean = true
        /**
         * Armed only by campaignsObserver receiving a non-empty list.
         */
        private var mustShowUpselling: Boolean = false
        /**
         * Index into the activity's notifications of the one currently shown.
         */
        private var notificationIx: Int = 0

        private var goalRewardsAdapter: GoalRewardsAdapter? = null
        private fun createLayoutManager(): RecyclerView.LayoutManager {
            return LinearLayoutManager(this@ActivityCelebration, LinearLayoutManager.HORIZONTAL, false)
        }

        init {
            // Giving the panel a click listener makes it consume taps, so they do not fall through
            // to views beneath it.
            binding.dialogSuggestions.root.setOnClickListener {}
            // Tapping the background behaves like back: next notification, or finish after the
            // last.
            binding.background.setOnClickListener { onBackPressed() }
        }

        /**
         * The view becomes GONE only when the 200 ms fade ends, so it stays laid out and touchable
         * during the fade.
         */
        private fun hideWithAnimation(view: View) {
            view.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction { view.visibility = View.GONE }
        }

        /**
         * The start action forces alpha to 0 and makes the view visible, so a GONE view fades in
         * from transparent rather than popping in.
         */
        private fun showWithAnimation(view: View) {
            view.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .withStartAction {
                        view.alpha = 0f
                        view.visibility = View.VISIBLE
                    }
        }

        /**
         * Counts every celebration shown, even an empty one; an empty list shows the completed
         * title instead of a count.
         */
        fun showCelebration(notifications: ArrayList<Notification>) {
            counterCelebrationShown++
            binding.dialogCelebration.root.visibility = View.VISIBLE
            binding.dialogHeaderImage.visibility = View.VISIBLE
            binding.dialogSuggestions.root.visibility = View.GONE

            if (notifications.isEmpty()) {
                setCompleted()
            } else {
                notificationIx = 0
                showCelebration(notifications[notificationIx])
            }
        }

        private fun showCelebration(notification: Notification) {
            // A notification worth zero smiles gets the completed title rather than a count
            // animation.
            if (notification.smilesCount == 0L) {
                setCompleted()
                return
            }

            binding.dialogCelebration.brandname.text = notification.campaign.brandName
            binding.dialogCelebration.headline.text = notification.campaign.headline

            binding.dialogCelebration.smilesCount.useTvsFont()

            // After 500 ms the count fades in and grows to 1.3x while the number counts up, then
            // shrinks back to normal size.
            binding.dialogCelebration.smilesCount.animate()
                    .setStartDelay(500)
                    .setDuration(500)
                    .scaleY(1.3f)
                    .scaleX(1.3f)
                    .alpha(1f)
                    .withStartAction { startCountAnimation(notification.smilesCount) }
                    .withEndAction {
                        binding.dialogCelebration.smilesCount.animate()
                                .setStartDelay(40)
                                .setDuration(200)
                                .scaleX(1f)
                                .scaleY(1f)
                    }
        }

        fun onBackPressed() {
            // Example with three notifications: index 0 shows index 1, index 1 shows index 2, and
            // at index 2 the test 2 + 1 == 3 finishes.
            if (notificationIx + 1 == notifications.size || notifications.isEmpty()) {
                finish()
            } else {
                showCelebration(notifications[++notificationIx])
            }
        }

        /**
         * Counts from 0 up to the notification's value over 800 ms, updating the label on every
         * frame; the Long is narrowed to Int for the animator.
         */
        private fun startCountAnimation(maxCount: Long) {
            val animator = ValueAnimator.ofInt(0, maxCount.toInt())
            animator.duration = 800
            animator.addUpdateListener { animation ->
                binding.dialogCelebration.smilesCount.text = "+" + ((animation.animatedValue as Int).withDelimeter()).withSmiles()
            }

            animator.start()
        }

        private fun setCompleted() {
            // Font padding is turned off for the completed title only.
            binding.dialogCelebration.smilesCount.includeFontPadding = false
            binding.dialogCelebration.smilesCount.text = getString(R.string.title_celebration_completed)
        }

        val userObserver = Observer<User> {
            // The subtitle with the total, pending points included, is shown only when that total
            // is positive.
            if (it.pointsWithPendingPoints > 0) {
                binding.dialogCelebration.subtitleContainer.visibility = View.VISIBLE
                binding.dialogCelebration.cSubtitle.text = getString(R.string.label_now_you_have_smiles, (it.pointsWithPendingPoints).withDelimeter())
            } else {
                binding.dialogCelebration.subtitleContainer.visibility = View.GONE
            }
        }

        val campaignsObserver = Observer<List<AbstractCampaign>> {
            mustShowUpselling = it.isNotEmpty()
        }

        /**
         * A goal reward arriving switches off the suggestions panel and fills the goal area with
         * the reward image and progress.
         */
        val goalRewardObserver = Observer<Reward> {
            mustShowSuggestions = false

            Glide
                    .with(binding.root.context)
                    .load(UrlUtils.createRewardUrl(it.imagePreviewUrl, false, 128, 128))
                    .apply(getGlideOptions(128))
                    .into(binding.dialogCelebration.goalRewardImage)

            val progress = calcRewardProgress(it)

            binding.dialogCelebration.goalRewardContainer.visibility = View.VISIBLE

            // At 100 only the reached marker stays visible; below it the bar, percentage and
            // reward name with amount are shown.
            if (progress >= 100) {
                //goal reached
                binding.dialogCelebration.goalReached.visibility = View.VISIBLE
                binding.dialogCelebration.goalProgress.visibility = View.GONE
                binding.dialogCelebration.progressPercentage.visibility = View.GONE
                binding.dialogCelebration.rewardName.visibility = View.GONE
            } else {
                //goal not reached yet
                binding.dialogCelebration.progressPercentage.visibility = View.VISIBLE
                binding.dialogCelebration.rewardName.visibility = View.VISIBLE
                binding.dialogCelebration.rewardName.text = "${it.name} ${it.amount}"
                binding.dialogCelebration.progressPercentage.text = "$progress%"
                binding.dialogCelebration.goalProgress.visibility = View.VISIBLE
                binding.dialogCelebration.goalReached.visibility = View.GONE
                binding.dialogCelebration.goalProgress.progress = progress
            }
        }

        fun mustShowSuggestions(): Boolean {
            // The saved preference set from the panel's checkbox suppresses suggestions even when
            // the flag is armed.
            return mustShowSuggestions && !Storage.prefs.dontShowGoalRewardSuggestions
        }

        fun mustShowUpselling(): Boolean {
            // Example: counter 20 passes (20 % 10 == 0 and 20 >= 10); counter 5 fails the modulo;
            // counter 0 passes the modulo but fails the second check.
            return mustShowUpselling
                && RemoteConfig.isCampaignUpsellEnabled
                && counterCelebrationShown % CAMPAIGNS_COUNT_TO_SHOW_UPSELL == 0
                && counterCelebrationShown >= CAMPAIGNS_COUNT_TO_SHOW_UPSELL
        }

        fun showSuggestions() {
            // The background no longer closes anything; only the panel's own buttons call finish
            // from here on.
            binding.background.setOnClickListener { }
            mustShowSuggestions = false

            hideWithAnimation(binding.dialogCelebration.root)
            hideWithAnimation(binding.dialogHeaderImage)
            hideWithAnimation(binding.dialogUpselling.root)

            showWithAnimation(binding.dialogSuggestions.root)

            // the rewards to choose the new goal from; the chosen one becomes the goal
            binding.dialogSuggestions.goalRewardsList.layoutManager = createLayoutManager()
            // Every emission that carries data builds a new adapter over those rewards, replacing
            // the list's previous adapter.
            viewModel.rewardsLiveData.observe(this@ActivityCelebration) { resource ->
                resource.data?.let { rewards ->
                    goalRewardsAdapter = GoalRewardsAdapter(Glide.with(this@ActivityCelebration), rewards, viewModel.user, { _, _ -> }, {}, {})
                    binding.dialogSuggestions.goalRewardsList.adapter = goalRewardsAdapter
                }
            }
            binding.dialogSuggestions.btnChooseNewGoal.setOnClickListener {
                // The selected reward, if any, becomes the goal; finish then skips suggestions,
                // its flag being cleared, and checks upselling next.
                goalRewardsAdapter?.getSelectedReward()?.let { viewModel.setGoalReward(it) }
                finish()
            }

            // The preference is written on each toggle, before any button is pressed.
            binding.dialogSuggestions.cbDontShowAgain.setOnCheckedChangeListener { _, isChecked ->
                Storage.prefs.dontShowGoalRewardSuggestions = isChecked
            }

            binding.dialogSuggestions.btnClose.setOnClickListener { finish() }
        }

        fun showUpselling() {
            // Same lock as in showSuggestions: only the upsell buttons close the screen.
            binding.background.setOnClickListener { }
            mustShowUpselling = false

            hideWithAnimation(binding.dialogCelebration.root)
            hideWithAnimation(binding.dialogHeaderImage)
            hideWithAnimation(binding.dialogSuggestions.root)

            // Campaigns are ranked by liked percentage, highest first; campaigns without metrics
            // count as 0.
            val campaigns = viewModel.campaignsLiveData.value?.sortedByDescending { it.metrics?.userLikesCampaignPercentage ?: 0f }
            if (campaigns != null) {
                // Rotates through the ranked list once per ten celebrations. Example: counter 20
                // gives index 2, and with three campaigns counter 40 gives 4 % 3 = 1.
                val campaignIx = (counterCelebrationShown / CAMPAIGNS_COUNT_TO_SHOW_UPSELL).takeIf { it >= 0 } ?: 0
                showWithAnimation(binding.dialogUpselling.root)
                initUpselling((campaigns)[campaignIx % campaigns.size])
            } else {
                finish()
            }
        }

        private fun initUpselling(campaign: AbstractCampaign) {
            // Compares the smiles just earned in all notifications with the campaign's total
            // challenge points, where a missing award counts as 0.
            val challengesTotalValue: Long = campaign.challenges.sumOf { it.pointsAwarded ?: 0L }
            val notificationsTotalValue: Long = notifications.sumOf { it.smilesCount }

            binding.dialogUpselling.description.text = getString(
                R.string.upselling_description,
                notificationsTotalValue.withDelimeter(),
                challengesTotalValue.withDelimeter()
            )
            binding.dialogUpselling.zalvaTra.text = "+ ${challengesTotalValue.withDelimeter().withSmiles()}"
            binding.dialogUpselling.zalvaTra.useTvsFont()

            Glide
                .with(binding.root.context)
                .load(UrlUtils.createImageUrl(campaign.campaignImage, false, 128, 128))
                .apply(getGlideOptions(128))
                .into(binding.dialogUpselling.campaignImage)

            binding.dialogUpselling.campaignTitle.text = campaign.brandName

            // Both buttons record the choice before closing; since both flags are spent, finish
            // then closes the screen.
            binding.dialogUpselling.labelNotNow.setOnClickListener {
                SpecialEventsService.trackCampaignUpsell(campaign, false)
                finish()
            }
            binding.dialogUpselling.btnOpenCampaign.setOnClickListener {
                SpecialEventsService.trackCampaignUpsell(campaign, true)
                // Opens the deck with only this campaign, then closes the celebration.
                ExpandedDeckActivity.start(this@ActivityCelebration, listOf(campaign), campaign.id, campaign.internalId, false, true)
                finish()
            }
        }

        /**
         * Shared request options: the themed default image serves as placeholder and on error, the
         * image gets no scaling transformation, and it is loaded at a fixed square size.
         */
        private fun getGlideOptions(size: Int): RequestOptions {
            return RequestOptions()
                .dontTransform()
                .placeholder(R.drawable.theme_default)
                .error(R.drawable.theme_default)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(size)
        }
    }
}
