/*
 * Stores challenges played on one day, with a date string on each row. insertNew runs as one Room
 * transaction that first deletes every row whose datestring differs from the given date and then
 * inserts. After it returns, the table holds only that day's plays. Single rows are removed only
 * when all five columns match: challenge id, date, generated flag, offer id and provider.
 */
package com.telvitix.akwizz.data.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.telvitix.akwizz.data.model.PlayedChallenge
import com.telvitix.akwizz.data.storagemodels.RoomPlayedChallenge
import io.reactivex.rxjava3.core.Flowable

@Dao
abstract class PlayedChallengesDao {

    @Transaction
    open fun insertNew(challenge: RoomPlayedChallenge, date: String) {
        deleteOld(date)
        insert(challenge)
    }

    @Query("DELETE FROM PLAYEDCHALLENGES WHERE challengeId == :id AND " +
            "datestring == :date AND " +
            "is_generated == :isGenerated AND " +
            "api_offer_id == :apiOfferId AND" +
            " api_offer_provider == :apiOfferProvider")
    abstract fun delete(id: Long, date: String, apiOfferId: String, apiOfferProvider: String, isGenerated: Boolean)

    /**
     * Issues one delete per list entry. An entry that matches no row changes nothing, and an empty
     * list issues no delete.
     */
    open fun deleteByChallengeIds(challengeInfos: List<PlayedChallenge>) {
        challengeInfos.forEach { challengeInfo ->
            delete(challengeInfo.challengeId, challengeInfo.dateString, challengeInfo.apiOfferId, challengeInfo.apiProvider, challengeInfo.isGenerated)
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(challenge: RoomPlayedChallenge)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(challenge: List<RoomPlayedChallenge>)

    @Query("SELECT * FROM PLAYEDCHALLENGES")
    abstract fun getAll(): List<RoomPlayedChallenge>

    @Query("DELETE FROM PLAYEDCHALLENGES WHERE datestring != :date")
    abstract fun deleteOld(date: String)

    @Query("DELETE FROM PLAYEDCHALLENGES")
    abstract fun deleteAll()

    @Query("SELECT * FROM PLAYEDCHALLENGES")
    abstract fun observeAll(): Flowable<List<RoomPlayedChallenge>>
}
