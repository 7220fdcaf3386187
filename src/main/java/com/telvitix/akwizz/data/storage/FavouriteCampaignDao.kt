/*
 * Room data-access interface for the favourite-campaign table. It offers a live stream of all rows
 * plus single-row and bulk deletes, a per-campaign count and an insert that replaces rows on
 * conflict. Table and column names come from DbContract.FavouriteCampaign.
 */
package com.telvitix.akwizz.data.storage

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telvitix.akwizz.data.storagemodels.RoomFavouriteCampaign

import io.reactivex.rxjava3.core.Flowable

@Dao
interface FavouriteCampaignDao {
    /**
     * Room re-emits the whole list on this Flowable whenever the table changes.
     */
    @Query("SELECT * from ${DbContract.FavouriteCampaign.TABLE_NAME}")
    fun observeAll(): Flowable<List<RoomFavouriteCampaign>>

    /**
     * Returns how many rows matched the campaign id and were removed, so 0 means none was stored.
     */
    @Query("DELETE from ${DbContract.FavouriteCampaign.TABLE_NAME} WHERE ${DbContract.FavouriteCampaign.COLUMN_CAMPAIGN_ID} = :id")
    abstract fun deleteWithIds(id: Long): Int

    /**
     * A result above 0 means the campaign is already stored as a favourite.
     */
    @Query("SELECT COUNT(*) from ${DbContract.FavouriteCampaign.TABLE_NAME} WHERE ${DbContract.FavouriteCampaign.COLUMN_CAMPAIGN_ID} = :id")
    abstract fun count(id: Long): Int

    @Delete
    fun delete(item: RoomFavouriteCampaign)

    @Query("DELETE from ${DbContract.FavouriteCampaign.TABLE_NAME}")
    abstract fun deleteAll()

    /**
     * A row whose primary key already exists is replaced rather than causing a failure.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: RoomFavouriteCampaign)
}
