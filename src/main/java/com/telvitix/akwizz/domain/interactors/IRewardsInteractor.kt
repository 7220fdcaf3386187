/*
 * Defines how the rewards list resource is published and then observed as a stream.
 */
package com.telvitix.akwizz.domain.interactors

import com.telvitix.akwizz.data.model.Reward
import com.telvitix.akwizz.util.Resource

import io.reactivex.rxjava3.core.Observable

interface IRewardsInteractor {
    fun observeRewards(): Observable<Resource<List<Reward>>>
    fun setRewards(rewards: Resource<List<Reward>>)
}
