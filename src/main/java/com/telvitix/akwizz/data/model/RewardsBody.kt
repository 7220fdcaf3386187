/*
 * Groups a list of reward categories with a list of rewards in one body.
 */
package com.telvitix.akwizz.data.model

/**
 * Each Reward refers to a category only through rewardCategoryId; nothing here checks that link.
 */
data class RewardsBody(
    val rewardCategories: List<RewardCategory>,
    val rewards: List<Reward>
)
