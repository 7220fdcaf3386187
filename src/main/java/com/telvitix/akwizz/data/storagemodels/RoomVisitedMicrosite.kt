package com.telvitix.akwizz.data.storagemodels

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.telvitix.akwizz.data.model.VisitedMicrosite

@Entity
data class RoomVisitedMicrosite(
    val challengeId: Long,
    val hashKey: String,
    val headline: String,
    var imageUrl: String? = null,
    var pointsAwarded: Long,
    val openTimestamp: Long,
    val timeSpent: Long,
    val campaignStr: String,
    val challengeStr: String,
    @PrimaryKey(autoGenerate = true) var id: Int = 0
) {

    /**
     * Sets timeSpent to 0 regardless of the model and leaves id at 0, so Room generates a key on
     * insert.
     */
    constructor(vm: VisitedMicrosite) : this(
        vm.challengeId,
        vm.hashKey,
        vm.headline,
        vm.imageUrl,
        vm.pointsAwarded,
        vm.openTimestamp,
        0,
        vm.campaignString,
        vm.challengeString
    )

    fun toVisitedMicrosite(): VisitedMicrosite {
        return VisitedMicrosite(
            this.challengeId,
            this.hashKey,
            this.headline,
            this.imageUrl,
            this.pointsAwarded,
            this.openTimestamp,
            this.campaignStr,
            this.challengeStr
        )
    }
}
