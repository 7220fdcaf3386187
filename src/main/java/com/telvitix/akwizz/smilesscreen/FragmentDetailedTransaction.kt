/*
 * Shows the details of one points transaction and lets the user remove it or ask for support about
 * it. The transaction arrives as a serialized fragment argument, and its own fields (label, date,
 * status) are drawn at once in onCreateView. The fragment also asks the activity-scoped
 * SmilesOverviewViewModel for the linked campaign, challenge and tracking-token data. When
 * detailedLiveData reports SUCCESS, setDetailedData fills the rest of the screen and decides
 * whether the support button is shown, enabled and what it opens. Removal and login results come
 * back through the view model's obsoleteTransaction LiveData and onActivityResult, and both close
 * the screen by going back.
 */
package com.telvitix.akwizz.smilesscreen

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.config.ZendeskService
import com.telvitix.akwizz.data.UrlUtils
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.OfferwallCampaign
import com.telvitix.akwizz.data.model.TrackingTokenParams
import com.telvitix.akwizz.data.model.TransactionSmiles
import com.telvitix.akwizz.data.model.TransactionStatus
import com.telvitix.akwizz.databinding.FragmentDetailedTransactionBinding
import com.telvitix.akwizz.domain.ICampaignsUseCase.TransactionDetailsDTO
import com.telvitix.akwizz.onboarding.AuthorizationActivity
import com.telvitix.akwizz.onboarding.service.AppAuthService
import com.telvitix.akwizz.util.InternalFontCache
import com.telvitix.akwizz.util.Resource
import com.telvitix.akwizz.util.Status
import com.telvitix.akwizz.util.showInfoDialog
import com.telvitix.akwizz.util.withDelimeter
import com.telvitix.akwizz.util.withSmiles

import de.zalvatra.ads.AdsManager

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

class FragmentDetailedTransaction : Fragment() {

    companion object {
        private const val ARGS_TRANSACTION = "ARGS_TRANSACTION"
        /**
         * Only supported way to build this screen: onCreate reads the transaction back from this
         * argument key.
         */
        fun newInstance(transaction : TransactionSmiles) = FragmentDetailedTransaction().apply {
            arguments = Bundle().apply { putSerializable(ARGS_TRANSACTION, transaction) }
        }
    }

    @Inject
    lateinit var adsManager: AdsManager

    @Inject
    lateinit var factory: SmilesOverviewViewModelFactory
    private lateinit var binding: FragmentDetailedTransactionBinding
    private lateinit var viewModel: SmilesOverviewViewModel
    private lateinit var transactionSmiles: TransactionSmiles

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is non-nullable, so opening the fragment without the argument throws here.
        transactionSmiles = arguments?.getSerializable(ARGS_TRANSACTION) as TransactionSmiles
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the remove item even if there is no activity and no dialog appears. The
        // message is HTML-formatted with the brand name and headline. The API-level branch is
        // needed because FROM_HTML_MODE_COMPACT exists only from Android N.
        return if (item.itemId == R.id.remove_transaction) {
            activity?.let { ctx ->

                val content =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        Html.fromHtml(
                            getString(R.string.message_remove_transaction,
                                transactionSmiles.campaignBrandName,
                                transactionSmiles.campaignHeadline),
                            Html.FROM_HTML_MODE_COMPACT
                        )
                    else
                        Html.fromHtml(
                            getString(R.string.message_remove_transaction,
                                transactionSmiles.campaignBrandName,
                                transactionSmiles.campaignHeadline)
                        );

                showInfoDialog(ctx, message = content,
                    positiveButtonText = getString(R.string.dialog_remove_transaction),
                    negativeButtonText = getString(R.string.dialog_dont_remove_transaction),
                    showNegativeButton = true,
                    positiveButtonListener = { _, _ ->
                        viewModel.obsoleteTransaction(transactionSmiles)
                    },
                    negativeButtonListener = { dialog, _ -> dialog?.dismiss() })
            }
            true
        } else {
            false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The remove menu is offered only while the transaction is PENDING or PROVISIONAL;
        // confirmed and rejected ones get no menu.
        when (transactionSmiles.statusEnum) {
            TransactionStatus.PENDING -> inflater.inflate(R.menu.menu_smiles_transaction, menu)
            TransactionStatus.PROVISIONAL -> inflater.inflate(R.menu.menu_smiles_transaction, menu)
            else -> {
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is shared with the activity and LiveData replays its last value to new
        // observers. Resetting to loading keeps the next opened detail screen from drawing this
        // transaction's stale SUCCESS data.
        viewModel.detailedLiveData.postValue(Resource.loading())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_detailed_transaction,
            container,
            false
        )
        // An empty listener makes the root consume taps, so they do not reach views lying
        // underneath this fragment.
        binding.root.setOnClickListener {}
        // Injection must run before the next line, which needs factory.
        KwzApp.app.container.inject(this)
        viewModel = ViewModelProvider(requireActivity(), factory).get(SmilesOverviewViewModel::class.java)
        // Starts the async lookup; its result arrives through detailedLiveData below, which calls
        // setDetailedData with the fragment's transaction.
        viewModel.getCampaignAndChallenge(transactionSmiles)
        // Despite the name, this only places the image guideline; see the method.
        clearViews()
        viewModel.detailedLiveData.observe(viewLifecycleOwner, Observer { it ->
            when (it.status) {
                Status.SUCCESS -> it.data?.let {
                    setDetailedData(it, transactionSmiles)
                }
                else -> {}
            }
        })

        viewModel.obsoleteTransaction.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    activity?.onBackPressed()
                }
                else -> {}
            }
        })

        // Uses only the transaction itself, so date, status and points show before the detail
        // request finishes.
        setTransactionData(transactionSmiles)
        return binding.root
    }

    private fun setSupportBtn(details: TransactionDetailsDTO, transaction: TransactionSmiles) {

        binding.btnCreateTicket.setOnClickListener {
            // The remote flag picks between the in-browser support link (openLandbot) and the
            // dialog flow in createTicket.
            if (RemoteConfig.isCreateTicketViaLandbotEnabled()) {
                openLandbot(details, transaction)
            } else {
                createTicket(transaction)
            }
        }
    }

    private fun setTransactionData(transaction: TransactionSmiles) {
        setSmilesLabel(transaction)
        // Both formats use the device's default locale and time zone on createdAt epoch
        // milliseconds.
        binding.date.text = SimpleDateFormat("dd.MM.yy").format(Date(transaction.createdAt))
        val time = SimpleDateFormat("HH:mm").format(Date(transaction.createdAt))
        binding.time.text = getString(R.string.at_time, time)

        // PENDING and PROVISIONAL share one label. Statuses outside the four known ones show the
        // raw status string.
        val status = when (transaction.statusEnum) {
            TransactionStatus.CONFIRMED -> KwzApp.app.getString(R.string.label_smiles_overview_confirmed)
            TransactionStatus.PENDING -> KwzApp.app.getString(R.string.label_smiles_overview_peinding)
            TransactionStatus.PROVISIONAL -> KwzApp.app.getString(R.string.label_smiles_overview_peinding)
            TransactionStatus.REJECTED -> KwzApp.app.getString(R.string.label_smiles_overview_rejected)
            else -> transaction.status
        }
        binding.status.text = status
    }

    private fun openLandbot(details: TransactionDetailsDTO, transaction: TransactionSmiles) {
        activity?.let {
            // The URL is built from the template resource in createUrl and opened in a Custom Tab
            // with a white toolbar.
            val url = createUrl(details, transaction)
            Log.d("testlandbot", url)
            val intent = CustomTabsIntent.Builder().apply {
                setToolbarColor(Color.WHITE)
                setShowTitle(true)
                enableUrlBarHiding()
                setSecondaryToolbarColor(ContextCompat.getColor(it, R.color.zalvatra_color_5))
            }.build()

            intent.launchUrl(it, Uri.parse(url))
        }
    }

    private fun createUrl(details: TransactionDetailsDTO, transaction: TransactionSmiles): String {
        // Missing external id or redirect URL become empty strings, so the template still formats.
        val externalTransactionId = transaction.transactionReference?.externalTransactionId ?: ""
        val redirectUrl = details.tokenParams?.redirectUrl ?: ""
        var challengeSummary: String? = ""

        // Offerwall campaigns take the summary from their description. Other campaigns use the
        // challenge's x_SUMMARY and keep the empty string if there is none.
        if (details.campaign is OfferwallCampaign) {
            challengeSummary = details.campaign.description
        }
        else {
            details.challenge?.let {
                if (it.properties.x_SUMMARY != null) {
                    challengeSummary = it.properties.x_SUMMARY
                }
            }
        }

        // Redirect URL and summary are percent-encoded so they can sit inside the link as single
        // values.
        val encodedChallengeSummary = Uri.encode(challengeSummary, "UTF-8")
        val encodedUrl = Uri.encode(redirectUrl, "UTF-8")

        // Argument order must match the placeholders of the template: tracking token, encoded
        // redirect, encoded summary, external transaction id, device udid.
        return getString(
            R.string.ladnbot_support_link,
            transaction.transactionReference?.trackingToken,
            encodedUrl,
            encodedChallengeSummary,
            externalTransactionId,
            RestAPI.udid
        )
    }

    private fun clearViews() {
        val displaymetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displaymetrics)
        val params = binding.imageGuideline.layoutParams as ConstraintLayout.LayoutParams
        // Places the image guideline at half the display width; on a 1080 px wide screen
        // guideBegin becomes 540.
        params.guideBegin = displaymetrics.widthPixels / 2
        binding.imageGuideline.layoutParams = params
    }

    private fun setDetailedData(
        details: TransactionDetailsDTO,
        transaction: TransactionSmiles
    ) {
        // Destructures by component order: campaign, challenge, then tracking-token parameters.
        val (campaign, challenge, ttParams) = details
        campaign?.let { setCampaignData(it) }
        // Runs after setCampaignData. If both set instructions, the challenge's web instructions
        // replace the offerwall text.
        challenge?.let { setChallengeData(it) }
        setStatus(campaign, challenge, transaction)
        // Must follow setStatus: setStatus sets the button's visibility and explanation, then this
        // sets enabled state and can overwrite the explanation text.
        handleCreateTimestamp(details, transaction)
        ttParams?.let { setTtParams(it) }
    }


    private fun handleCreateTimestamp(
        details: TransactionDetailsDTO,
        transaction: TransactionSmiles
    ) {
        // A last support credit blocks new tickets for a remote-configured number of hours.
        // Example: 24 hours is 86,400,000 ms, so a credit at 10:00 keeps the button disabled until
        // 10:00 next day. Instant.parse expects an ISO-8601 instant string and throws on anything
        // else.
        details.lastSupportCreditTimestamp?.let { lastTimeStamp ->
            val createTicketHideHours: Long =
                RemoteConfig.createTicketHideHoursBetweenTransactions * 60 * 60 * 1000
            val timeStamp: Instant = Instant.parse(lastTimeStamp)
            val timeLeft = timeStamp.plusMillis(createTicketHideHours)
            if (timeLeft.isBefore(
                    Instant.now()
                )
            ) {
                // true -> support enabled
                binding.btnCreateTicket.isEnabled = true

            } else {
                // false -> support disabled
                binding.tvBtnCreateTicketExplanation.text = getString(
                    R.string.support_create_disabled_because_of_timestamp,
                    getTimeString(
                        timeStamp.plusMillis(createTicketHideHours)
                            .minusMillis(System.currentTimeMillis()).toEpochMilli()
                    ) ?: getString(R.string.remaining_time_less_minutes, 5)
                )
                // The explanation shows the remaining wait. At 20:00 in the example above, 14
                // hours remain, and getTimeString renders that as the hours estimate. If
                // getTimeString gives null, the "less than 5 minutes" text is used.
                binding.btnCreateTicket.isEnabled = false
            }
        } ?: run {
            // With no earlier support credit, the button is always enabled.
            binding.btnCreateTicket.isEnabled = true
        }
        // The click listener is attached even when the button is hidden or disabled; those states
        // alone decide whether it can be used.
        setSupportBtn(details, transaction)

    }

    private fun setTtParams(ttParams: TrackingTokenParams) {

        // The offer group is revealed only when a redirect URL exists and the transaction is not
        // yet CONFIRMED. Otherwise its visibility is left as it is.
        ttParams.redirectUrl?.let { redirectUrl ->

            if (transactionSmiles.statusEnum != TransactionStatus.CONFIRMED) {
                binding.offerGroup.visibility = View.VISIBLE
                binding.btnOffer.setOnClickListener {
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(redirectUrl) }
                    startActivity(browserIntent)
                }
            }
        }
    }

    private fun createTicket(transaction: TransactionSmiles) {
        activity?.let { ctx ->
            val hasUser = AppAuthService.isAuthorized()

            // Logged-in users confirm a dialog and go to ZendeskService's ticket page with their
            // user and this transaction. Others are offered a login, whose result is handled in
            // onActivityResult.
            if (hasUser) {
                showInfoDialog(ctx,
                    title = getString(R.string.title_create_zendesk_ticket),
                    message = getString(R.string.message_create_zendesk_ticket),

                    positiveButtonText = getString(R.string.btn_zendesk_create_ticket),
                    negativeButtonText = getString(R.string.cancel),
                    showNegativeButton = true,

                    positiveButtonListener = {_,_->
                        ZendeskService.showZendeskCreateATicketPage(
                            context = ctx,
                            user = viewModel.getUser(),
                            transactionSmiles = transaction
                        )
                    },
                    negativeButtonListener = { dialog, _ ->
                        dialog.dismiss()
                    })
            } else {
                showInfoDialog(ctx,
                    title = getString(R.string.transaction_smiles_not_logged_in_title),
                    message = getString(R.string.transaction_smiles_not_logged_in_text),
                    positiveButtonText = getString(R.string.transaction_smiles_not_logged_in_login_btn),
                    negativeButtonText = getString(R.string.transaction_smiles_not_logged_in_cancel_btn),
                    showNegativeButton = true,

                    positiveButtonListener = { _, _ ->
                        AuthorizationActivity.startAuthForResult(
                            fragment = this
                        )
                    },
                    negativeButtonListener = { dialog, _ -> dialog?.dismiss() }
                )
            }
        }

    }

    private fun setStatus(
        campaign: AbstractCampaign?,
        challenge: AbstractChallenge?,
        transaction: TransactionSmiles
    ) {
        // Expected remaining time is createdAt plus the campaign's average callback duration,
        // minus now, times 1.2. The zone conversions return the same epoch millis. Example:
        // created 1 h ago, average 3 h, gives 2 h times 1.2 = 8,640,000 ms, which is 144 minutes.
        val timeCreated = Instant.ofEpochMilli(transaction.createdAt)
        val calcTime: Long = ((timeCreated.plusMillis(
            campaign?.metrics?.averageCallbackDurationMillis ?: 0
        ).atZone(
            ZoneId.systemDefault()
        ).toInstant().toEpochMilli() - Instant.now()
            .atZone(ZoneId.systemDefault()).toInstant()
            .toEpochMilli()) * 1.2f).toLong()
        val timeRemainingString = getTimeString(calcTime)

        // The remaining-time row appears only for CALLBACK challenges, and only when getTimeString
        // gives text, so not for zero or past times.
        if (timeRemainingString != null && challenge?.completionType == "CALLBACK") {
            binding.remainingTimeGroup.visibility = View.VISIBLE
            binding.timeRemaining.text = timeRemainingString
        } else {
            binding.remainingTimeGroup.visibility = View.GONE
        }



        // A NO_SUPPORT category tag hides the support button and its explanation. The early return
        // also skips setButtonWithWaitingTime.
        if (campaign != null) {
            var noSupport: CategoryTag? =
                campaign.categoryTags?.firstOrNull { tag -> tag.name == "NO_SUPPORT" }

            if (noSupport != null) {
                binding.tvBtnCreateTicketExplanation.visibility = View.GONE
                binding.btnCreateTicket.visibility = View.GONE
                return
            }
        }
        // For other statuses the button's visibility is not changed here.
        if (transaction.statusEnum == TransactionStatus.PENDING || transaction.statusEnum == TransactionStatus.PROVISIONAL) {
            setButtonWithWaitingTime(calcTime, timeRemainingString)


        }
    }

    private fun setChallengeData(challenge: AbstractChallenge) {
        challenge.properties.x_SUMMARY?.let {
            binding.rulesGroup.visibility = View.VISIBLE
            binding.webInstructions.visibility = View.VISIBLE
            binding.offerwallInstructions.visibility = View.GONE
            // The challenge summary is rendered as HTML with JavaScript off and an empty base URL.
            binding.webInstructions.settings.javaScriptEnabled = false
            binding.webInstructions.loadDataWithBaseURL(
                "",
                it,
                "text/html",
                "UTF-8",
                ""
            )
        }
    }

    private fun setSmilesLabel(transaction: TransactionSmiles) {
        val ctx = binding.root.context
        // The count is formatted with withDelimeter and withSmiles. Background and text colour
        // follow the status: green for CONFIRMED, grey for REJECTED, pink for all others.
        val pointsCredited = transaction.pointsCredited
        binding.smilesCount.typeface =
            InternalFontCache.get("fonts/zalvatra.ttf", KwzApp.app)
        binding.smilesCount.text =
            pointsCredited.withDelimeter().withSmiles()

        when (transaction.statusEnum) {
            TransactionStatus.CONFIRMED -> {
                binding.smilesCount.setBackgroundResource(R.drawable.background_smiles_green)
                binding.smilesCount.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            }
            TransactionStatus.REJECTED -> {
                binding.smilesCount.setBackgroundResource(R.drawable.background_smiles_grey)
                binding.smilesCount.setTextColor(ContextCompat.getColor(ctx, R.color.text_dark))
            }
            else -> {
                binding.smilesCount.setBackgroundResource(R.drawable.background_smiles_pink)
                binding.smilesCount.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        R.color.zalvatra_color_2
                    )
                )
            }
        }
    }

    private fun setCampaignData(campaign: AbstractCampaign) {
        binding.campaignImage.visibility = View.VISIBLE

        val options = RequestOptions()
            .placeholder(R.drawable.theme_default)
            .error(R.drawable.theme_default)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) // other possible values are ALL, DATA, NONE or RESOURCE
            .downsample(DownsampleStrategy.AT_MOST)


        // Prefers the overview image and falls back to campaignImage when it is null or blank.
        // Glide shows theme_default while loading and on error.
        val imageForOverview = if (!campaign.overviewImage.isNullOrBlank()) {
            campaign.overviewImage
        } else {
            campaign.campaignImage
        }


        Glide.with(binding.root.context).load(
            UrlUtils.createImageUrl(
                imageForOverview,
                false,
                512,
                256
            )
        ).apply(options).into(binding.campaignImage)


        // Offerwall campaigns show their description as plain-text instructions and hide the
        // subtitle. Other campaigns show the brand name as headline and the campaign headline as
        // subtitle.
        if (campaign is OfferwallCampaign) {
            binding.rulesGroup.visibility = View.VISIBLE
            binding.offerwallInstructions.visibility = View.VISIBLE
            binding.webInstructions.visibility = View.GONE
            binding.offerwallInstructions.text = campaign.description
            binding.campaignHeadline.text = campaign.headline
            binding.campaignSubtitle.visibility = View.GONE
        } else {
            binding.campaignHeadline.text = campaign.brandName
            binding.campaignSubtitle.visibility = View.VISIBLE
            binding.campaignSubtitle.text = campaign.headline
        }
    }

    /**
     * Gives a rounded text for a duration in milliseconds, or null for anything under one minute,
     * including negatives. Days above 30 are capped at "more than 30 days". Days use integer
     * division, so 1 day 23 hours still counts as 1 and falls to the hours branch.
     */
    private fun getTimeString(calcTime: Long): String? {

        val timeRemainingMinutes: Long = calcTime / 1000 / 60
        val timeRemainingHours: Int =
            Math.round((calcTime.toFloat() / 60 / 60 / 1000))
        val timeRemainingDays: Long = timeRemainingMinutes / 60 / 24
        return when {
            timeRemainingDays > 30 -> {
                getString(R.string.remaining_time_more_days, 30)
            }
            timeRemainingDays > 1 -> {
                getString(R.string.remaining_time_est_days, timeRemainingDays)
            }
            // Hours are rounded, not truncated: 144 minutes is 2.4, rounded to 2, so this branch
            // is skipped and the next one shows 2 hours. 100–149 minutes all show 2 hours this
            // way.
            timeRemainingHours > 2 -> {
                getString(R.string.remaining_time_est_hours, timeRemainingHours)
            }
            timeRemainingMinutes > 99 -> {
                getString(R.string.remaining_time_est_hours, timeRemainingHours)
            }
            timeRemainingMinutes < 100 && timeRemainingMinutes > 4 -> {
                // Rounds down to a multiple of five: 47 minutes becomes 45, and 90 stays 90.
                val mins = timeRemainingMinutes / 5 * 5
                getString(R.string.remaining_time_est_min, mins)
            }
            // 1–4 minutes all read as "less than 5 minutes"; 0 falls through to null.
            timeRemainingMinutes in 1..4 -> {
                getString(R.string.remaining_time_less_minutes, 5)
            }
            else -> {
                null
            }
        }
    }

    private fun setButtonWithWaitingTime(timeLeft: Long, timeRemainingString: String?) {
        // A remote switch can hide the support button entirely for pending transactions.
        val createTicketEnabled: Boolean = RemoteConfig.isCreateTicketEnabled()
        if (!createTicketEnabled) {
            binding.tvBtnCreateTicketExplanation.visibility = View.GONE
            binding.btnCreateTicket.visibility = View.GONE
            return
        }
        // While the expected callback time has not passed, only the explanation with the wait is
        // shown. After that the button appears with its standard explanation.
        if (timeLeft > 0) {
            binding.tvBtnCreateTicketExplanation.text = getString(
                R.string.no_ticket_explanation,
                timeRemainingString ?: getString(R.string.remaining_time_less_minutes, 5)
            )
            binding.tvBtnCreateTicketExplanation.visibility = View.VISIBLE
            binding.btnCreateTicket.visibility = View.GONE
        } else {
            binding.tvBtnCreateTicketExplanation.text =
                getString(R.string.smiles_overview_btn_create_ticket_explanation)
            binding.tvBtnCreateTicketExplanation.visibility = View.VISIBLE
            binding.btnCreateTicket.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            AuthorizationActivity.RC_AUTHORIZATION -> {
                when (resultCode) {
                    // A successful or locked login closes this screen and reloads transactions and
                    // campaigns, so the lists reflect the new account state.
                    AuthorizationActivity.RES_SUCCESS, AuthorizationActivity.RES_LOCKED -> {
                        activity?.onBackPressed()

                        viewModel.loadTransactions()

                        // .. Refresh Brand and challeneges list to update the status
                        viewModel.reloadCampaigns()

                    }
                    // Any result other than success, locked or fail is ignored.
                    AuthorizationActivity.RES_FAIL -> {
                        Toast.makeText(
                            requireContext(),
                            "There are technical problems. Please try again later...",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }
}
