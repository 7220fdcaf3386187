/*
 * Declares reward queries that return lists in a Single, load calls without a result, and setting
 * a goal reward.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.data.model.Reward

import io.reactivex.rxjava3.core.Single

interface IRewardsUseCase {
    fun getRewards(): Single<List<Reward>>
    fun getGoalReward(): Single<List<Reward>>
    fun loadRewards()
    fun loadGoalRewards()
    fun setGoalReward(reward: Reward)
}
