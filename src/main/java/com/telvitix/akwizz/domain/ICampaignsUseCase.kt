/*
 * Declares the campaign and challenge operations of the domain layer, either as RxJava sources or
 * as calls that give the caller no result. Lookups, redirection, tokens and challenge completion
 * return Single or Maybe, so nothing runs until a caller subscribes. loadCampaigns,
 * deleteCampaign, confirmPoints, getNotifications and sendFeedback return Unit, so any outcome
 * they have is not returned to the caller. Both finish methods report through
 * ChallengeFinishedStatus, and the nested data classes carry grouped played-RTA data and
 * transaction lookup results.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.model.Campaign
import com.telvitix.akwizz.data.model.MicrositeFeedback
import com.telvitix.akwizz.data.model.Notification
import com.telvitix.akwizz.data.model.PlayedRta
import com.telvitix.akwizz.data.model.RedirectionData
import com.telvitix.akwizz.data.model.TrackingTokenParams
import com.telvitix.akwizz.data.model.TransactionSmiles
import com.telvitix.akwizz.data.model.VisitedMicrosite

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

interface ICampaignsUseCase {

    /**
     * Shared result type of both finish methods; a when expression over it must name every value,
     * so adding one affects each such expression.
     */
    enum class ChallengeFinishedStatus {
        FAIL, COMPLETE, CANCEL, CANCEL_REFRESH, CANCEL_DELETE, CAMPAIGN_COMPLETE
    }

    fun getRandomChallengeId(tags: List<Long>): Single<Long>

    fun loadCampaigns()

    fun findCampaignById(testCampaignId: Long): Single<Campaign>
    fun deleteCampaign(campaign: AbstractCampaign)

    /**
     * Returns a Disposable instead of a Single, so the subscription is already made and the caller
     * can only cancel the work, never read a result.
     */
    fun notifyUpsellingChallengeStart(hashKey: String, upsell: Boolean): Disposable

    fun getRedirectionData(
        campaign: AbstractCampaign,
        challenge: AbstractChallenge
    ): Single<RedirectionData>

    fun finishChallenge(
        challenge: AbstractChallenge,
        campaign: AbstractCampaign
    ): Single<ChallengeFinishedStatus>

    /**
     * finishChallengeWithProvisionalPoints
     *
     * @param vm VisitedMicrosite
     * @param apiOfferId String
     * @param apiProvider String
     * @return Single<ChallengeFinishedStatus>
     */
    fun finishChallengeWithProvisionalPoints(
        vm: VisitedMicrosite,
        apiOfferId: String?,
        apiProvider: String?,
        tilesIndex: Int? = null,
        sectionName: String? = null,
        tabName: String? = null,
        visibilityType: String? = null,
        campaignId: Long? = null,
        headline: String? = null
    ): Single<ChallengeFinishedStatus>

    fun obtainOneOffToken(challengeId: Long): Single<String>

    /**
     * Because this is a data class with var fields, equals and hashCode use all seven fields and
     * change if any is reassigned, which matters if an instance serves as a map key.
     */
    data class PlayedRtaGroup(
        var hashKey: String,
        var challengeId: Long,
        var campaignId: Long,
        var visibilityType: String,
        var campaignSection: String,
        var campaignTab: String,
        var tileIndex: Int
    )

    /**
     * A Maybe can complete with no value at all, which differs from emitting an empty list, so
     * subscribers need to handle completion as well as success.
     */
    fun checkAndRewardJukeBox(jukeBoxPayout: Float): Maybe<List<JukeBoxResult>>
    data class JukeBoxResult(val groupData: PlayedRtaGroup, val data: List<PlayedRta>)

    fun confirmPoints(notification: Notification)

    fun getNotifications()

    /**
     * Two overloads take the same feedback for either a notification or a visited microsite; the
     * compiler picks one from the static type of the first argument.
     */
    fun sendFeedback(notification: Notification, feedback: MicrositeFeedback)
    fun sendFeedback(visitedMicrosite: VisitedMicrosite, feedback: MicrositeFeedback)

    fun getTransactionDetails(transaction: TransactionSmiles): Single<TransactionDetailsDTO>

    /**
     * Every field defaults to null, so a result may carry any subset of them and each must be
     * null-checked before use.
     */
    data class TransactionDetailsDTO(
        val campaign: AbstractCampaign? = null,
        val challenge: AbstractChallenge? = null,
        val tokenParams: TrackingTokenParams? = null,
        val lastSupportCreditTimestamp: String? = null
    )
}
