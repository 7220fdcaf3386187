/*
 * Bridges user, reward and campaign streams into LiveData for a celebration screen, and passes
 * point confirmations and goal-reward choices to the use cases. The constructor subscribes to four
 * streams, posting each emission to its LiveData field, then starts loading rewards. All
 * subscriptions share one CompositeDisposable, which onCleared empties. onCreate resets
 * notifications, and the two confirmPoints overloads confirm only notifications that require it.
 */
package com.telvitix.akwizz.celebration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.Notification
import com.telvitix.akwizz.data.model.Reward
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.IRewardsUseCase
import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor
import com.telvitix.akwizz.domain.interactors.IRewardsInteractor
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import com.telvitix.akwizz.util.Resource
import com.telvitix.akwizz.util.Status

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

open class CelebrationViewModel(
    private val userInteractor: IUserInteractor,
    private val rewardsInteractor: IRewardsInteractor,
    private val notificationInteractor: INotificationsInteractor,
    private val campaignsInteractor: ICampaignsInteractor,
    private val useCase: ICampaignsUseCase,
    private val rewardsUseCase: IRewardsUseCase,
) : ViewModel() {

    /**
     * Campaigns are kept only when their challenges' points sum to strictly more than this; for
     * example, 150 + 60 = 210 passes, while exactly 200 does not.
     */
    private val CAMPAIGN_UPSELLING_THRESHOLD = 200

    // collects all subscriptions, cleared in onCleared()
    private val subs: CompositeDisposable = CompositeDisposable()

    val userLiveData = MutableLiveData<User>()
    val goalRewardLiveData = MutableLiveData<Reward>()
    val rewardsLiveData: MutableLiveData<Resource<List<Reward>>> = MutableLiveData()
    val campaignsLiveData: MutableLiveData<List<AbstractCampaign>> = MutableLiveData()

    /**
     * Reads the current user straight from the interactor on each access, not from userLiveData.
     */
    val user: User?
        get() {
            return userInteractor.getUser()
        }

    init {
        subs.add(userInteractor.observeUser().subscribe {
            userLiveData.postValue(it)
        })

        // Only the first reward of each emitted list is posted; an empty list leaves the previous
        // goal in place, and errors are ignored.
        subs.add(rewardsUseCase.getGoalReward().subscribe({ rewards ->
            rewards.firstOrNull()?.let {
                goalRewardLiveData.postValue(it)
            }
        }, { }))

        subs.add(rewardsInteractor.observeRewards().subscribe({
            rewardsLiveData.postValue(it)
        }, { }))

        // Takes only the first campaigns emission; if that one is not SUCCESS, this subscription
        // never sets campaignsLiveData.
        subs.add(
            campaignsInteractor.observeCampaigns()
            .firstElement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.status == Status.SUCCESS) {
                    // A campaign is kept only if it has metrics with a non-null
                    // userLikesCampaignPercentage and enough points, with a null pointsAwarded
                    // counted as 0; null data posts an empty list.
                    campaignsLiveData.postValue(
                        it.data?.filter { campaign ->
                            campaign.metrics?.let { metrics ->
                                metrics.userLikesCampaignPercentage != null && campaign.challenges.sumOf {
                                    it.pointsAwarded ?: 0L
                                } > CAMPAIGN_UPSELLING_THRESHOLD
                            } ?: false
                        } ?: emptyList()
                    )
                }
            }, {}),
        )

        // Called after the subscriptions are registered, so they are already listening when
        // loading starts.
        rewardsUseCase.loadRewards()
    }

    fun setGoalReward(reward: Reward) {
        rewardsUseCase.setGoalReward(reward)
    }

    fun onCreate() {
        // reset notification flow
        notificationInteractor.setNotifications(Resource.handled())
    }

    override fun onCleared() {
        super.onCleared()
        // don't forget to clean up subscriptions
        subs.clear()
    }

    /**
     * Null notifications and ones not needing confirmation are skipped; this runs on the caller's
     * thread.
     */
    fun confirmPoints(notification: Notification?) {
        notification?.let {
            if (it.confirmationRequired) {
                useCase.confirmPoints(it)
            }
        }
    }


    /**
     * Confirms each notification that requires it on an I/O thread; because the subscription lives
     * in subs, clearing the view model can stop it partway through, and errors are swallowed.
     */
    fun confirmPoints(notifications: List<Notification>) {
        subs.add(Observable.fromIterable(notifications)
            .doOnNext {
                if (it.confirmationRequired) {
                    useCase.confirmPoints(it)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {}))
    }
}
