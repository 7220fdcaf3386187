/*
 * Declares the app's local storage operations behind one interface. It covers the cached user and
 * rewards, played challenges, favourites, offerwall cache entries, campaign metrics, played RTAs,
 * insights, visited microsites and a few single values. Reads come in three forms: Flowable
 * streams for data the UI observes, Single for one-shot async reads, and plain return values for
 * synchronous reads.
 */
package com.telvitix.akwizz.data.storage

import com.telvitix.akwizz.data.model.CampaignMetrics
import com.telvitix.akwizz.data.model.FavouriteCampaign
import com.telvitix.akwizz.data.model.OfferwallObject
import com.telvitix.akwizz.data.model.PlayedChallenge
import com.telvitix.akwizz.data.model.PlayedRta
import com.telvitix.akwizz.data.model.Reward
import com.telvitix.akwizz.data.model.TransactionSmiles
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.data.model.UserInsight
import com.telvitix.akwizz.data.model.VisitedMicrosite

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import org.threeten.bp.LocalDate

interface  IStorage {

    /**
     * The Flowable form keeps emitting as the data changes, while getPlayedChallenges returns a
     * single snapshot.
     */
    fun observePlayedChallenges(): Flowable<List<PlayedChallenge>>
    fun cacheUser(profileData: User)
    fun cacheGoalReward(goalReward: Reward)
    fun getPlayedChallenges(): List<PlayedChallenge>
    fun addPlayedChallenge(playedChallenge: PlayedChallenge)
    fun deletePlayedChallenges(playedChallenge: List<PlayedChallenge>)
    fun getCachedUser(): User?

    fun cacheRewards(rewards: List<Reward>)
    fun getRewards(): Single<List<Reward>>

    /**
     * Returns a list wrapped in a Single, so callers must handle an empty result when no goal
     * reward is cached.
     */
    fun getGoalReward(): Single<List<Reward>>
    fun clearGoalRewardFromCache()

    fun cacheTransactions(cachedTransactions: List<TransactionSmiles>)
    fun getCachedTransactions(): List<TransactionSmiles>

    fun observeFavourites(): Flowable<List<FavouriteCampaign>>
    fun getOwObjects(apiProvider: String): Single<List<OfferwallObject>>
    /**
     * Looks up one cached entry by campaign id and provider. How a missing entry is signalled
     * depends on the implementation.
     */
    fun getOwObject(campaignId: String, apiProvider: String): Single<OfferwallObject>
    fun saveOwObjects(apiProvider: String, offers: List<OfferwallObject>)
    fun saveOwObject(offer: OfferwallObject)
    fun removeOwCacheUrl(campaignId: String, apiProvider: String)
    fun saveMetrics(metrics: List<CampaignMetrics>)
    fun getMetricsList(): Single<List<CampaignMetrics>>
    fun getPlayedRta(): Single<List<PlayedRta>>
    fun removePlayedRtasWithEmptyHashKey()
    /**
     * The parameter defaults to null, so callers may omit it.
     */
    fun removePlayedRtas(playedRtas: List<PlayedRta>? = null)
    fun getInsights(): List<UserInsight>
    fun saveInsight(userInsight: UserInsight)
    fun deleteInsights()

    fun refreshRetentionCalendarShowDate()
    /**
     * Returns null when no show date is stored. LocalDate here is the threetenbp backport type.
     */
    fun getRetentionCalendarShowDate(): LocalDate?
    fun setInvitedUserHashId(newVal: String?)
    fun getInvitedUserHashId(): String?
    fun addFavouriteCampaign(campaignId: Long): Boolean
    fun observeVisitedMicrosites(): Flowable<List<VisitedMicrosite>>

    /**
     * Adds and removes visited microsites by passing the whole model object.
     * observeVisitedMicrosites streams the current list.
     */
    fun addVisitedMicrosite(mc: VisitedMicrosite)
    fun deleteVisitedMicrosite(vm: VisitedMicrosite)

}
