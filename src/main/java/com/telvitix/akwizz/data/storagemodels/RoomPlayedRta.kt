/*
 * Room entity for the playedrta table. A row built with the default id 0 gets a generated id on
 * insert.
 */
package com.telvitix.akwizz.data.storagemodels

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playedrta")
data class RoomPlayedRta(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val provider: String,
    val placement: String,
    val challengeId: Long,
    val campaignId: Long,
    val hashKey: String,
    val section: String,
    val tab: String,
    val index: Int,
    val visibility: String,
    val cpm: Float
)
