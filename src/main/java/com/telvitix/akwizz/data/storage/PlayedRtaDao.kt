/*
 * Records played RTA entries in PLAYED_RTA and deletes them by challenge, all at once, or where
 * hashKey is blank.
 */
package com.telvitix.akwizz.data.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telvitix.akwizz.data.storagemodels.RoomPlayedRta
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

@Dao
abstract class PlayedRtaDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(playedRta: RoomPlayedRta)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(playedRtas: List<RoomPlayedRta>)

    @Query("SELECT * FROM PLAYED_RTA")
    abstract fun getAll(): Single<List<RoomPlayedRta>>

    /**
     * distinct drops repeated ids, so [3, 3, 5] runs two deletes, for 3 and then 5; each delete
     * removes every row with that challengeId.
     */
    open fun deleteByChallengeIds(challengeIds: List<Long>) {
        challengeIds.distinct().forEach { id -> deleteByChallengeId(id) }
    }

    @Query("delete from PLAYED_RTA WHERE challengeId == :challengeId")
    abstract fun deleteByChallengeId(challengeId: Long)

    @Query("delete from PLAYED_RTA")
    abstract fun deleteAll()

    /**
     * Matches rows that got the '' default when MIGRATION_6_7 added hashKey, as well as any row
     * stored with an empty key.
     */
    @Query("delete from PLAYED_RTA where hashKey = ''")
    abstract fun deleteWithEmptyHashKey()

    @Query("SELECT * FROM PLAYED_RTA")
    abstract fun observeAll(): Flowable<List<RoomPlayedRta>>
}
