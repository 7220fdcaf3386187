/*
 * Fetches the reward catalogue and the user's goal reward from the reward shop API, keyed by the
 * user's locale and the REST device id, and keeps them in local storage. The load methods write
 * results to storage, and the rewards load also pushes them to the rewards interactor. The get
 * methods read storage first and fall back to the network when storage fails or holds no goal.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.data.api.IRestApi
import com.telvitix.akwizz.data.api.RewardshopApi
import com.telvitix.akwizz.data.model.Reward
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.domain.interactors.IRewardsInteractor
import com.telvitix.akwizz.util.Resource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException

class RewardsUseCase @Inject constructor(
    private val rewardInteractor: IRewardsInteractor,
    private val storage: IStorage,
    private val rewardshopApi: RewardshopApi,
    private val restApi: IRestApi,
    private val userModel: IUserModel
) : IRewardsUseCase {

    /**
     * Results are observed on the main thread, so the interactor is updated there, and the cache
     * is written before the interactor is notified.
     */
    override fun loadRewards() {
        rewardshopApi.getRewards(userModel.locale, restApi.udid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                storage.cacheRewards(it.rewards)
                rewardInteractor.setRewards(Resource.success(it.rewards))
            }, {
                it.printStackTrace()
                // A failure only reaches the interactor as an error resource, and the cache is
                // left as it was, so getRewards can still serve the last stored list.
                rewardInteractor.setRewards(Resource.error(it))
            })
    }

    override fun getRewards(): Single<List<Reward>> {
        // Any storage error, such as nothing cached, switches to a network fetch, and that list is
        // not written back to the cache here.
        return storage.getRewards()
            .onErrorResumeNext {
                rewardshopApi.getRewards(userModel.locale, restApi.udid)
                    .map { it.rewards }
            }
    }

    override fun loadGoalRewards() {
        rewardshopApi.getGoalReward(userModel.locale, restApi.udid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Clearing first makes the new goal replace the stored one rather than sit beside
                // it.
                storage.clearGoalRewardFromCache()
                storage.cacheGoalReward(it)
            }, {
                it.printStackTrace()
                // Only a 404 clears the cache, meaning no goal is set; any other error keeps the
                // stored goal.
                if (it is HttpException && it.code() == 404)
                    storage.clearGoalRewardFromCache()
            })
    }

    override fun getGoalReward(): Single<List<Reward>> {
        return storage.getGoalReward()
            .flatMap { list ->
                if (list.isEmpty())
                    // Turning an empty list into an error sends it to the network fallback below,
                    // the same path a storage error takes.
                    Single.error(Throwable("goal reward is not set"))
                else
                    Single.just(list)
            }
            .onErrorResumeNext {
                // The single fetched goal is cached and wrapped in a one-element list to match the
                // list that storage returns.
                rewardshopApi.getGoalReward(userModel.locale, restApi.udid)
                    .doOnSuccess {
                        storage.cacheGoalReward(it)
                    }
                    .map { listOf(it) }
            }
    }

    override fun setGoalReward(reward: Reward) {
        // The cache changes only after the server accepts, using the passed reward rather than the
        // response, on the io thread since nothing moves it to the main thread.
        rewardshopApi.setGoalReward(reward.id, userModel.locale, restApi.udid).doOnSuccess {
            storage.clearGoalRewardFromCache()
            storage.cacheGoalReward(reward)
        }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { it.printStackTrace() })
    }

}
