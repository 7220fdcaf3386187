/*
 * Persists app data for the rest of the program by converting domain models into Room entity
 * classes on the way into KwzDatabase, converting them back on the way out, and keeping small
 * flags and ids in SharedPreferences through the nested PrefsHelper. initWithContext has to run
 * before anything else, because it sets up the database and assigns the lateinit prefs that every
 * preference-backed method reads. Cache-style writes for the user, rewards, transactions, insights
 * and metrics clear their table and then insert, so each call replaces the earlier set. Played
 * challenges, microsites, RTAs, favourites and offerwall objects are added and removed an entry or
 * a batch at a time. Reads return plain lists, Single or Flowable, mapped item by item to domain
 * models.
 */
package com.telvitix.akwizz.data.storage

import android.content.Context
import android.content.SharedPreferences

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
import com.telvitix.akwizz.data.storagemodels.RoomCampaignMetrics
import com.telvitix.akwizz.data.storagemodels.RoomFavouriteCampaign
import com.telvitix.akwizz.data.storagemodels.RoomOwObject
import com.telvitix.akwizz.data.storagemodels.RoomPlayedChallenge
import com.telvitix.akwizz.data.storagemodels.RoomPlayedRta
import com.telvitix.akwizz.data.storagemodels.RoomReward
import com.telvitix.akwizz.data.storagemodels.RoomTransactionSmiles
import com.telvitix.akwizz.data.storagemodels.RoomUser
import com.telvitix.akwizz.data.storagemodels.RoomUserInsight
import com.telvitix.akwizz.data.storagemodels.RoomVisitedMicrosite

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import org.threeten.bp.LocalDate

object Storage : IStorage {

    /**
     * Assigned only in initWithContext, so reading any preference-backed member before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var prefs: PrefsHelper

    /**
     * Call once with a Context before using Storage, so the database is initialised before the DAO
     * calls below and prefs is assigned.
     */
    fun initWithContext(context: Context) {
        KwzDatabase.init(context)
        prefs = PrefsHelper(context)
    }

    /**
     * Only one cached user is kept: the table is emptied first, so a second call replaces the
     * first user instead of adding a row.
     */
    override fun cacheUser(user: User) {
        KwzDatabase.instance.usersDao().deleteAll()
        KwzDatabase.instance.usersDao().insert(RoomUser(user))
    }

    /**
     * Returns null when no user has been cached, or after clearStorage has emptied the users
     * table.
     */
    override fun getCachedUser(): User? {
        return KwzDatabase.instance.usersDao().getUser()?.toUser()
    }

    override fun getPlayedChallenges(): List<PlayedChallenge> {
        return KwzDatabase.instance.playedChallengesDao().getAll().map { it.toPlayedChallenge() }
    }

    override fun observePlayedChallenges(): Flowable<List<PlayedChallenge>> {
        // The outer map runs on each list the DAO Flowable emits, and the inner map converts every
        // row in that list to a PlayedChallenge.
        return KwzDatabase.instance.playedChallengesDao().observeAll().map { it.map { it.toPlayedChallenge() } }
    }

    override fun addPlayedChallenge(challenge: PlayedChallenge) {
        // The current local date goes to the DAO as an ISO yyyy-MM-dd string, alongside the
        // converted challenge.
        KwzDatabase.instance.playedChallengesDao().insertNew(
                RoomPlayedChallenge.createFromPlayedChallenge(challenge),
                LocalDate.now().toString())
    }

    override fun deletePlayedChallenges(challenges: List<PlayedChallenge>) {
        // The domain objects are handed to the DAO as they are, and the DAO decides which rows
        // match.
        KwzDatabase.instance.playedChallengesDao().deleteByChallengeIds(challenges)
    }

    /**
     * Replaces the whole reward cache, which is also the source that getRewards and getGoalReward
     * read from.
     */
    override fun cacheRewards(rewards: List<Reward>) {
        KwzDatabase.instance.rewardDao().deleteAll()
        KwzDatabase.instance.rewardDao().insert(rewards.map { RoomReward.toRoomReward(it) })
    }

    override fun cacheTransactions(transactions: List<TransactionSmiles>) {
        KwzDatabase.instance.transactionSmilesDao().deleteAll()
        KwzDatabase.instance.transactionSmilesDao().insertAll(transactions.map { RoomTransactionSmiles(it) })
    }

    override fun getCachedTransactions(): List<TransactionSmiles> {
        return KwzDatabase.instance.transactionSmilesDao().getAll().map { it.toTransactionSmiles() }
    }

    /**
     * Goes through the PrefsHelper setter, so a blank udid removes the key instead of storing it.
     */
    fun putUdid(udid: String) {
        prefs.udid = udid
    }

    fun getUdid(): String {
        return prefs.udid
    }

    /**
     * Setting an empty string makes the udid setter remove the key, and getUdid then falls back to
     * "".
     */
    fun clearUdid() {
        prefs.udid = ""
    }

    /**
     * Clears only the users, rewards and insights tables and leaves the other tables and the
     * preferences as they are.
     */
    fun clearStorage() {
        KwzDatabase.instance.usersDao().deleteAll()
        KwzDatabase.instance.rewardDao().deleteAll()
        KwzDatabase.instance.userInsightDao().deleteAll()
    }

    /**
     * The table is emptied before the insert, so only the latest insight stays stored, even though
     * getInsights returns a list.
     */
    override fun saveInsight(res: UserInsight) {
        KwzDatabase.instance.userInsightDao().let { dao ->
            dao.deleteAll()
            dao.insert(RoomUserInsight(res))
        }
    }

    override fun deleteInsights() {
        KwzDatabase.instance.userInsightDao().deleteAll()
    }

    override fun getInsights(): List<UserInsight> {
        return KwzDatabase.instance.userInsightDao().getInsights().map { it.toUserInsight() }
    }

    /**
     * The goal is stored only as an id in preferences, and this method filters the cached rewards
     * down to matching ids. prefs.goalRewardId is read inside the lambda, so it takes the value at
     * the time the Single emits, not when this method is called. Example: cached rewards with ids
     * "a" and "b" and a stored goal id "b" give a one-item list.
     */
    override fun getGoalReward(): Single<List<Reward>> {
        return KwzDatabase.instance.rewardDao().getRewards()
                .map { it.map{ it.toReward()} }
                .map { it.filter { it.id == prefs.goalRewardId } }
    }

    /**
     * Only the id is stored. If the reward is not also in the reward table, getGoalReward will not
     * find it.
     */
    override fun cacheGoalReward(reward: Reward) {
        prefs.goalRewardId = reward.id
    }

    /**
     * An empty value makes the setter remove the GOAL_REWARD_ID key.
     */
    override fun clearGoalRewardFromCache() {
        prefs.goalRewardId = ""
    }

    override fun getRewards(): Single<List<Reward>> {
        return KwzDatabase.instance.rewardDao().getRewards().map { it.map { it.toReward() } }
    }

    override fun addVisitedMicrosite(mc: VisitedMicrosite) {
        KwzDatabase.instance.visitedMicrositeDao().insert(RoomVisitedMicrosite(mc))
    }

    override fun observeVisitedMicrosites(): Flowable<List<VisitedMicrosite>> {
        return KwzDatabase.instance.visitedMicrositeDao().observeVisitedMicrosites()
                .map { it.map { it.toVisitedMicrosite() } }
    }

    /**
     * Rows are matched on the pair of challengeId and hashKey, not on the whole object.
     */
    override fun deleteVisitedMicrosite(vm: VisitedMicrosite) {
        KwzDatabase.instance.visitedMicrositeDao().delete(vm.challengeId, vm.hashKey)
    }

    /**
     * Flattens a played real-time ad into a RoomPlayedRta row. tileIndex is stored in the entity's
     * index field.
     */
    fun addPlayedRta(provider: String, placement: String, cpm: Float, challengeId: Long, campaignId: Long,
                     hashKey: String, section: String, tab: String, tileIndex: Int, visibility: String) {
        KwzDatabase.instance.playedRtaDao().insert(RoomPlayedRta(provider = provider, placement = placement,
                challengeId = challengeId, campaignId = campaignId, hashKey = hashKey, section = section, tab = tab,
                index = tileIndex, visibility = visibility, cpm = cpm))
    }

    fun observePlayedRtas(): Flowable<List<PlayedRta>> {
        // The rows are rebuilt field by field into PlayedRta in the same argument order as
        // getPlayedRta, so if either method changes, both must change together.
        return KwzDatabase.instance.playedRtaDao().observeAll().map { l -> l.map { PlayedRta(it.provider, it.placement,
                it.challengeId, it.campaignId, it.hashKey, it.section, it.tab, it.index, it.visibility, it.cpm) } }
    }

    override fun getPlayedRta(): Single<List<PlayedRta>> {
        return KwzDatabase.instance.playedRtaDao().getAll().map { rtaRoot -> rtaRoot.map { PlayedRta(it.provider, it.placement, it
                .challengeId, it.campaignId, it.hashKey, it.section, it.tab, it.index, it.visibility, it.cpm) } }
    }

    override fun removePlayedRtasWithEmptyHashKey() {
        KwzDatabase.instance.playedRtaDao().deleteWithEmptyHashKey()
    }

    /**
     * A null list deletes every played RTA. A non-null list deletes by challenge id only, so every
     * row sharing one of those ids goes.
     */
    override fun removePlayedRtas(playedRtas: List<PlayedRta>?) {
        if (playedRtas == null) {
            KwzDatabase.instance.playedRtaDao().deleteAll()
        } else {
            KwzDatabase.instance.playedRtaDao().deleteByChallengeIds(playedRtas.map { it.challengeId })
        }
    }


    //////////////////////////////////////////// FAVOURITES ///////////////////////////////////////////
    override fun observeFavourites(): Flowable<List<FavouriteCampaign>> {
        return KwzDatabase.instance.favouriteCampaignsDao().observeAll()
                .map { it.map { it.toCampaignObject() } }
    }

    /**
     * Toggles the favourite state and returns the new state. Example: campaign 42 not stored gives
     * a count of 0, so it is inserted and true is returned. Calling again gives a count above 0,
     * so it is deleted and false is returned.
     */
    override fun addFavouriteCampaign(campaignId: Long): Boolean {
        val fav = KwzDatabase.instance.favouriteCampaignsDao().count(campaignId) > 0

        if (fav) {
            KwzDatabase.instance.favouriteCampaignsDao().deleteWithIds(campaignId)
            return false
        } else {
            KwzDatabase.instance.favouriteCampaignsDao().insert(RoomFavouriteCampaign(campaignId))
            return true
        }
    }

    /**
     * Offerwall objects are looked up by the url they were saved under in saveOwObjects.
     */
    override fun getOwObjects(url: String): Single<List<OfferwallObject>> {
        return KwzDatabase.instance.owDao().getAll(url).map { it.map { it.toOwObject() } }
    }

    override fun getOwObject(apiOfferId: String, apiProvider: String): Single<OfferwallObject> {
        return KwzDatabase.instance.owDao().getByApiParams(apiOfferId, apiProvider).map { it.toOwObject() }
    }

    override fun saveOwObjects(url: String, owObjects: List<OfferwallObject>) {
        // One timestamp is taken for the whole batch, so every object saved in this call carries
        // the same time.
        val time = System.currentTimeMillis()
        KwzDatabase.instance.owDao().insertAll(
                owObjects.map { RoomOwObject.fromOfferwalObject(url, time, it) }
        )
    }

    /**
     * Saved with an empty url, so getOwObjects with a real url will not return this object, but
     * getOwObject by API offer id and provider can.
     */
    override fun saveOwObject(owObject: OfferwallObject) {
        val time = System.currentTimeMillis()
        KwzDatabase.instance.owDao().insert(RoomOwObject.fromOfferwalObject("", time, owObject))
    }

    override fun removeOwCacheUrl(apiOfferId: String, apiProvider: String) {
        KwzDatabase.instance.owDao().removeUrlByApiParams(apiOfferId, apiProvider)
    }

    override fun getInvitedUserHashId(): String? {
        return prefs.pendingInvitationUserHashId
    }

    override fun setInvitedUserHashId(newVal: String?) {
        prefs.pendingInvitationUserHashId = newVal
    }

    /**
     * Returns null if the calendar date was never stored. The stored text comes from
     * LocalDate.toString, which LocalDate.parse reads back.
     */
    override fun getRetentionCalendarShowDate(): LocalDate? {
        return prefs.retentionCalendarLastShownDate?.let { LocalDate.parse(it) }
    }

    override fun refreshRetentionCalendarShowDate() {
        prefs.retentionCalendarLastShownDate = LocalDate.now().toString()
    }

    override fun getMetricsList(): Single<List<CampaignMetrics>> {
        return KwzDatabase.instance.metricsDao().getMetrics().map { it.map { it.toMetricsObject() } }
    }

    /**
     * Replaces all stored metrics with the given list. An empty list leaves the table empty.
     */
    override fun saveMetrics(metrics: List<CampaignMetrics>) {
        KwzDatabase.instance.metricsDao().deleteAll()
        KwzDatabase.instance.metricsDao().insert(metrics.map { RoomCampaignMetrics.convertToStorageObject(it) })
    }

    /**
     * shared preferences helper
     */
    class PrefsHelper(context: Context) {
        /**
         * Name of the preferences file that holds every key below. Changing it would lose all
         * previously stored values.
         */
        private val PREFS_FILENAME = "com.telvitix.akwizz.util"
        val prefs: SharedPreferences = context.getSharedPreferences(PREFS_FILENAME, 0)

        private val FIRST_OPEN = "FIRST_OPEN"
        /**
         * Defaults to true until it is first written, so a fresh install counts as a first open.
         */
        var firstOpen: Boolean
            get() = prefs.getBoolean(FIRST_OPEN, true)
            set(value) = prefs.edit().putBoolean(FIRST_OPEN, value).apply()
        private val FIRST_OPEN_EVENT_SENT = "FIRST_OPEN_EVENT_SENT"
        var firstOpenEventSent: Boolean
            get() = prefs.getBoolean(FIRST_OPEN_EVENT_SENT, false)
            set(value) = prefs.edit().putBoolean(FIRST_OPEN_EVENT_SENT, value).apply()
        private val UDID = "UDID"
        /**
         * Blank values, including whitespace-only ones, are removed rather than stored, and the
         * getter maps a missing key to "".
         */
        var udid: String
            get() = prefs.getString(UDID, "") ?: ""
            set(value) {
                if (value.isBlank()) {
                    prefs.edit().remove(UDID).apply()
                } else {
                    prefs.edit().putString(UDID, value).apply()
                }
            }
        private val JUKE_BOX_WAITING_TIME = "JUKE_BOX_WAITING_TIME"
        /**
         * Defaults to 0 when never written.
         */
        var jukeboxWaitingTime: Long
            get() = prefs.getLong(JUKE_BOX_WAITING_TIME, 0)
            set(value) = prefs.edit().putLong(JUKE_BOX_WAITING_TIME, value).apply()
        private val GOAL_REWARD = "GOAL_REWARD_ID"
        /**
         * Uses the same blank-removes rule as udid, so clearing and never setting give the same
         * result.
         */
        var goalRewardId: String
            get() = prefs.getString(GOAL_REWARD, "") ?: ""
            set(value) {
                if (value.isBlank()) {
                    prefs.edit().remove(GOAL_REWARD).apply()
                } else {
                    prefs.edit().putString(GOAL_REWARD, value).apply()
                }
            }

        private val INTRO_DONE = "INTRO_DONE"
        var introDone: Boolean
            get() = prefs.getBoolean(INTRO_DONE, false)
            set(value) = prefs.edit().putBoolean(INTRO_DONE, value).apply()

        private val LOGIN_HINT_SHOWN = "LOGIN_HINT_SHOWN"
        var loginHintShown: Boolean
            get() = prefs.getBoolean(LOGIN_HINT_SHOWN, false)
            set(value) = prefs.edit().putBoolean(LOGIN_HINT_SHOWN, value).apply()
        private val SHOW_LOGIN_HINT = "SHOW_LOGIN_HINT"
        var showLoginHint: Boolean
            get() = prefs.getBoolean(SHOW_LOGIN_HINT, false)
            set(value) = prefs.edit().putBoolean(SHOW_LOGIN_HINT, value).apply()
        private val DONT_SHOW_LOGIN_HINT_AGAIN = "DONT_SHOW_LOGIN_HINT_AGAIN"
        var dontShowLoginHintAgain: Boolean
            get() = prefs.getBoolean(DONT_SHOW_LOGIN_HINT_AGAIN, false)
            set(value) = prefs.edit().putBoolean(DONT_SHOW_LOGIN_HINT_AGAIN, value).apply()

        private val START_CAMPAIGN_SHOWN = "START_CAMPAIGN_SHOWN"
        var startCampaignShown: Boolean
            get() = prefs.getBoolean(START_CAMPAIGN_SHOWN, false)
            set(value) = prefs.edit().putBoolean(START_CAMPAIGN_SHOWN, value).apply()

        private val PENDING_INVITAION_USER_HASH_ID = "PENDING_INVITAION_USER_HASH_ID"
        /**
         * Unlike the String properties above, this one keeps null. Passing null to putString
         * removes the key, so the getter returns null again.
         */
        var pendingInvitationUserHashId: String?
            get() = prefs.getString(PENDING_INVITAION_USER_HASH_ID, null)
            set(value) = prefs.edit().putString(PENDING_INVITAION_USER_HASH_ID, value).apply()

        private val RETENTION_CALENDAR_LAST_SHOWN_DATE = "RETENTION_CALENDAR_LAST_SHOWN_DATE"
        /**
         * Holds an ISO date string written by refreshRetentionCalendarShowDate. Null means the
         * date was never written.
         */
        var retentionCalendarLastShownDate: String?
            get() = prefs.getString(RETENTION_CALENDAR_LAST_SHOWN_DATE, null)
            set(value) = prefs.edit().putString(RETENTION_CALENDAR_LAST_SHOWN_DATE, value).apply()

        private val DONT_SHOW_GOAL_REWARD_SUGGESTIONS = "DONT_SHOW_GOAL_REWARD_SUGGESTIONS"
        var dontShowGoalRewardSuggestions: Boolean
            get() = prefs.getBoolean(DONT_SHOW_GOAL_REWARD_SUGGESTIONS, false)
            set(value) = prefs.edit().putBoolean(DONT_SHOW_GOAL_REWARD_SUGGESTIONS, value).apply()

        private val CMP_CONSENTS_GIVEN = "CMP_CONSENT_GIVEN"
        var cmpConsentGiven: Boolean
            get() = prefs.getBoolean(CMP_CONSENTS_GIVEN, false)
            set(value) = prefs.edit().putBoolean(CMP_CONSENTS_GIVEN, value).apply()

        private val GOOGLE_CMP_CONSENTS_GIVEN = "GOOGLE_CMP_CONSENT_GIVEN"
        var googleCmpConsentGiven: Boolean
            get() = prefs.getBoolean(GOOGLE_CMP_CONSENTS_GIVEN, false)
            set(value) = prefs.edit().putBoolean(GOOGLE_CMP_CONSENTS_GIVEN, value).apply()

        //reads the consent string from the app's default shared preferences, not from this helper's file
        private val DETAILED_CONSENT = "IABConsent_ConsentString"
        /**
         * This local prefs shadows the helper's own prefs field. A missing key gives "".
         */
        fun getDetailedConsent(context: Context): String {
           val prefs = context.getSharedPreferences(
                    context.packageName + "_preferences",
                    Context.MODE_PRIVATE
            )
            return prefs.getString(DETAILED_CONSENT, "") ?: ""
        }
    }
}
