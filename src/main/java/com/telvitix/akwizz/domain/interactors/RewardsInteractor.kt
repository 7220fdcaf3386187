/*
 * Stores the rewards resource in a BehaviorSubject. setRewards pushes a value, and observeRewards
 * returns the subject, which replays the latest value to each new subscriber.
 */
package com.telvitix.akwizz.domain.interactors

import com.telvitix.akwizz.data.model.Reward
import com.telvitix.akwizz.util.Resource

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class RewardsInteractor : IRewardsInteractor {
    private val rewards: BehaviorSubject<Resource<List<Reward>>> = BehaviorSubject.create()

    override fun observeRewards(): Observable<Resource<List<Reward>>> {
        return rewards
    }

    override fun setRewards(rewardsResource: Resource<List<Reward>>) {
        rewards.onNext(rewardsResource)
    }

}
