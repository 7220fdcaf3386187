/*
 * Room access to the VisitedMicrosite table; inserts replace rows with clashing keys.
 */
package com.telvitix.akwizz.data.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.telvitix.akwizz.data.storagemodels.RoomVisitedMicrosite
import io.reactivex.rxjava3.core.Flowable

@Dao
interface VisitedMicrositeDao {

    @Insert(onConflict = REPLACE)
    fun insert(insights: RoomVisitedMicrosite)

    @Insert(onConflict = REPLACE)
    fun insert(insights: List<RoomVisitedMicrosite>)

    /**
     * Room emits the whole row list again whenever this table changes, so inserts and deletes
     * through this DAO reach subscribers.
     */
    @Query("SELECT * FROM VisitedMicrosite")
    fun observeVisitedMicrosites(): Flowable<List<RoomVisitedMicrosite>>

    @Query("DELETE FROM VisitedMicrosite")
    fun deleteAll()

    /**
     * Removes only rows where both the challenge id and the hash match.
     */
    @Query("DELETE FROM VisitedMicrosite WHERE challenge = :challengeId AND hash = :hashKey")
    fun delete(challengeId: Long, hashKey: String)

}
