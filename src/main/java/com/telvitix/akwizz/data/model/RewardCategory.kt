/*
 * Holds one reward category's data as immutable fields.
 */
package com.telvitix.akwizz.data.model

/**
 * Unlike Reward, it is not Serializable, and none of its string fields accept null.
 */
data class RewardCategory(
    val cadoozName: String,
    val description: String,
    val env: String,
    val id: String,
    val imagePreviewUrl: String,
    val imageUrl: String,
    val isActive: Boolean,
    val name: String,
    val ordinal: Int,
    val processId: String,
    val shareUrl: String,
    val shareable: Boolean,
)
