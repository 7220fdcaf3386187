/*
 * Room entity holding one user insight key and value, mapped to and from the UserInsight model
 * without its row id.
 */
package com.telvitix.akwizz.data.storagemodels

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.telvitix.akwizz.data.model.UserInsight

@Entity
data class RoomUserInsight(
    val userId: Int,
    val key: String,
    var value: String? = null,
    @PrimaryKey(autoGenerate = true) var id: Int = 0
) {

    /**
     * Id stays 0, which Room treats as unset, so a new key is generated on insert.
     */
    constructor(insight: UserInsight) : this(
        userId = insight.userId,
        key = insight.key,
        value = insight.value
    )

    fun toUserInsight(): UserInsight {
        return UserInsight(
            userId = this.userId,
            key = this.key,
            value = this.value
        )
    }
}
