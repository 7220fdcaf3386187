/*
 * Room access to the Rewards table: a bulk insert that overwrites rows with matching keys, a read
 * sorted by ascending id and delivered as an RxJava Single, and a full wipe.
 */
package com.telvitix.akwizz.data.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.telvitix.akwizz.data.storagemodels.RoomReward
import io.reactivex.rxjava3.core.Single

@Dao
interface RewardDao {

    @Insert(onConflict = REPLACE)
    fun insert(rewards: List<RoomReward>)

    @Query("SELECT * FROM Rewards ORDER BY id ASC")
    fun getRewards(): Single<List<RoomReward>>

    @Query("DELETE FROM Rewards")
    fun deleteAll()

}
