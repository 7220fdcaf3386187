/*
 * Room access to the TransactionsSmiles table, with a replacing bulk insert, a full read and a
 * full delete; the read is blocking, so callers must run it off the main thread.
 */
package com.telvitix.akwizz.data.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.telvitix.akwizz.data.storagemodels.RoomTransactionSmiles

@Dao
interface TransactionSmilesDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(rewards: List<RoomTransactionSmiles>)

    @Query("SELECT * FROM TransactionsSmiles")
    fun getAll(): List<RoomTransactionSmiles>

    @Query("DELETE FROM TransactionsSmiles")
    fun deleteAll()

}
