/*
 * Holds one reward's data; most fields are fixed at construction, while description and
 * categoryName can be reassigned later.
 */
package com.telvitix.akwizz.data.model

import java.io.Serializable

/**
 * Implements java.io.Serializable, so every field type must serialize too; equals and hashCode
 * include the mutable fields, so reassigning them changes equality.
 */
data class Reward(
    val amount: Int,
    val cadoozNominalValue: String?,
    var description: String?,
    val env: String,
    val id: String,
    val imagePreviewUrl: String?,
    val imageUrl: String?,
    val isActive: Boolean,
    val isRecommendedOnAppStart: Boolean,
    val maxPerUser: Int,
    val name: String,
    val netCost: Double,
    val ordinal: Int,
    val previousAmount: Int,
    val rewardCategoryId: String,
    var categoryName: String?,
): Serializable
