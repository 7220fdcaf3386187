/*
 * Room access to the Insights table; both insert overloads, for one row or a list, replace rows
 * whose key already exists.
 */
package com.telvitix.akwizz.data.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.telvitix.akwizz.data.storagemodels.RoomUserInsight

@Dao
interface UserInsightDao {

    @Insert(onConflict = REPLACE)
    fun insert(insights: RoomUserInsight)

    @Insert(onConflict = REPLACE)
    fun insert(insights: List<RoomUserInsight>)

    /**
     * Blocking read of every row, so it must run off the main thread.
     */
    @Query("SELECT * FROM Insights")
    fun getInsights(): List<RoomUserInsight>

    @Query("DELETE FROM Insights")
    fun deleteAll()

}
