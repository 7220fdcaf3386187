/*
 * Room row for the rewards table that converts to and from the Reward model field by field. The
 * database-only internalId is dropped on the way out and left at its default on the way in.
 */
package com.telvitix.akwizz.data.storagemodels

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.telvitix.akwizz.data.model.Reward

/**
 * internalId, not the reward's own id, is the primary key.
 */
@Entity(tableName = "rewards")
data class RoomReward(
    val name: String,
    val amount: Int,
    val id: String,
    val env: String,
    val imagePreviewUrl: String?,
    val imageUrl: String?,
    val isActive: Boolean,
    val maxPerUser: Int,
    val netCost: Double,
    val ordinal: Int,
    val rewardCategoryId: String,
    val description: String?,
    val isRecommendedOnAppStart: Boolean,
    val cadoozNominalValue: String?,
    val categoryName: String?,
    @PrimaryKey(autoGenerate = true) val internalId: Long = 0,
) {
    fun toReward(): Reward {
        // Arguments are positional and must follow Reward's constructor order, because misordered
        // neighbours of the same type, such as the Strings, would compile silently. The literal 0
        // fills a slot this table does not store.
        return Reward(
            amount,
            cadoozNominalValue,
            description,
            env,
            id,
            imagePreviewUrl,
            imageUrl,
            isActive,
            isRecommendedOnAppStart,
            maxPerUser,
            name,
            netCost,
            ordinal,
            0,
            rewardCategoryId,
            categoryName
        )
    }

    companion object {
        fun toRoomReward(reward: Reward): RoomReward {
            // internalId is omitted, so it stays 0, which Room treats as unset and replaces with a
            // generated key on insert.
            return RoomReward(
                reward.name,
                reward.amount,
                reward.id,
                reward.env,
                reward.imagePreviewUrl,
                reward.imageUrl,
                reward.isActive,
                reward.maxPerUser,
                reward.netCost,
                reward.ordinal,
                reward.rewardCategoryId,
                reward.description,
                reward.isRecommendedOnAppStart,
                reward.cadoozNominalValue,
                reward.categoryName
            )
        }
    }
}
