/*
 * Backs the microsite challenge screen by fetching a one-off token and redirection data from the
 * campaigns use case on the IO scheduler. Each outcome is posted to its LiveData as a success or
 * error Resource. Both Rx subscriptions are collected in subs, which is disposed when the
 * ViewModel is cleared. User lookup and visited-microsite storage calls pass straight through to
 * the interactor and storage.
 */
package com.telvitix.akwizz.challengescreen.challenges.microsite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.model.RedirectionData
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.data.model.VisitedMicrosite
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import com.telvitix.akwizz.util.Resource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class MicrositeViewModel(
    private val useCase: ICampaignsUseCase,
    private val interactor: IUserInteractor,
    private val storage: IStorage
) : ViewModel() {

    /**
     * postValue is used because results arrive on an IO thread, and each getOneOff call posts one
     * value here.
     */
    val oneOffLiveData: MutableLiveData<Resource<String>> = MutableLiveData()
    val redirectionLiveData: MutableLiveData<Resource<RedirectionData>> = MutableLiveData()

    private val subs = CompositeDisposable()

    /**
     * Disposing before super stops pending requests from posting to LiveData after the screen is
     * gone.
     */
    override fun onCleared() {
        subs.dispose()
        super.onCleared()
    }

    fun getOneOff(challengeId: Long) {
        // Each call starts a new request, and all of them post to the same LiveData, so the last
        // one to finish sets the final value.
        val d = useCase.obtainOneOffToken(challengeId)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { oneOffLiveData.postValue(Resource.success(it)) },
                        { oneOffLiveData.postValue(Resource.error(it)) }
                )
        subs.add(d)
    }

    fun getUser(): User? {
        return interactor.getUser()
    }

    fun addVisitedMicrosite(visitedMicrosite: VisitedMicrosite) {
        storage.addVisitedMicrosite(visitedMicrosite)
    }

    fun deleteVisitedMicrosite(visitedMicrosite: VisitedMicrosite) {
        storage.deleteVisitedMicrosite(visitedMicrosite)
    }

    fun notifyUpsellStart(hashKey: String) {
        // No scheduler or LiveData is attached here, and the screen may close right after, so the
        // request stays out of subs, which onCleared disposes.
        useCase.notifyUpsellingChallengeStart(hashKey, true)
    }

    fun getRedirectionInfo(challenge: AbstractChallenge, campaign: AbstractCampaign) {
        subs.add(useCase
            .getRedirectionData(campaign, challenge)
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    redirectionLiveData.postValue(Resource.success(it))
                },
                {
                    redirectionLiveData.postValue(Resource.error(it))
                }
            )
        )
    }
}
