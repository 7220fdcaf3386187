/*
 * Caches offerwall objects and purges expired ones whenever they are read. getAll and
 * getByApiParams first call their Sync hooks, which run deleteOld with the current time on the
 * calling thread, and only then return the Room Single. The purge therefore happens at call time,
 * not at subscription. A row can be purged only once its url is '', which removeUrlByApiParams
 * sets, and once its save_time is more than ten minutes old.
 */
package com.telvitix.akwizz.data.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telvitix.akwizz.data.storagemodels.RoomOwObject
import io.reactivex.rxjava3.core.Single

@Dao
abstract class OwDao {

    @Query("SELECT * FROM OFFERWALL_OBJECTS WHERE url = :url")
    abstract fun getAllInternal(url: String): Single<List<RoomOwObject>>

    protected open fun getAllSync(url: String) {
        deleteOld(System.currentTimeMillis())
    }

    fun getAll(url: String): Single<List<RoomOwObject>> {
        getAllSync(url)
        return getAllInternal(url)
    }

    @Query("SELECT * FROM OFFERWALL_OBJECTS WHERE apiOfferId = :apiOfferId AND apiProvider = :apiProvider")
    abstract fun getInternal(
        apiOfferId: String,
        apiProvider: String
    ): Single<RoomOwObject>

    open fun getByApiParamsSync(apiOfferId: String, apiProvider: String) {
        deleteOld(System.currentTimeMillis())
    }

    open fun getByApiParams(
        apiOfferId: String,
        apiProvider: String
    ): Single<RoomOwObject> {
        getByApiParamsSync(apiOfferId, apiProvider)
        return getInternal(apiOfferId, apiProvider)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(owObjects: List<RoomOwObject>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(owObjects: RoomOwObject)

    @Query("UPDATE OFFERWALL_OBJECTS SET url = '' WHERE apiOfferId = :apiOfferId AND apiProvider = :apiProvider")
    abstract fun removeUrlByApiParams(apiOfferId: String, apiProvider: String)

    /**
     * Example: a row with save_time 1,000,000 and url '' is deleted once currentTimestamp exceeds
     * 1,600,000; a row with any other url is kept regardless of its age.
     */
    @Query("DELETE FROM OFFERWALL_OBJECTS WHERE (save_time + "+ MAX_CACHE_LIVE_TIME_MILLISECONDS +") < :currentTimestamp AND url = ''")
    abstract fun deleteOld(currentTimestamp: Long)

    companion object {
        private const val MAX_CACHE_LIVE_TIME_MILLISECONDS = 10 * 60 * 1000 //10 minutes
    }
}
