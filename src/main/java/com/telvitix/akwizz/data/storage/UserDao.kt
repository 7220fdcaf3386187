/*
 * Room access to the User table: insert replaces a row with the same key, getUser reads
 * synchronously, and deleteAll empties the table.
 */
package com.telvitix.akwizz.data.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.telvitix.akwizz.data.storagemodels.RoomUser

@Dao
interface UserDao {

    @Insert(onConflict = REPLACE)
    fun insert(rewards: RoomUser)

    @Query("SELECT * FROM User")
    fun getUser(): RoomUser

    @Query("DELETE FROM User")
    fun deleteAll()

}
