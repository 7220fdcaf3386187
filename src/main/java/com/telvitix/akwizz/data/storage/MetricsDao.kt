/*
 * Reads, clears and bulk-writes cached campaign metrics in CAMPAIGN_METRICS.
 */
package com.telvitix.akwizz.data.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telvitix.akwizz.data.storagemodels.RoomCampaignMetrics
import io.reactivex.rxjava3.core.Single

@Dao
interface MetricsDao {
    @Query("SELECT * FROM CAMPAIGN_METRICS")
    fun getMetrics(): Single<List<RoomCampaignMetrics>>

    @Query("DELETE FROM CAMPAIGN_METRICS")
    fun deleteAll()

    /**
     * REPLACE overwrites any stored row that has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(rewards: List<RoomCampaignMetrics>)
}
