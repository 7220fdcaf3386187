/*
 * Exposes the interactor's user stream as LiveData for the leaderboard screen. postValue lets
 * emissions arrive from any thread, and onCleared disposes the subscription.
 */
package com.telvitix.akwizz.leaderboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import io.reactivex.rxjava3.disposables.Disposable

class LeaderboardViewModel(
    val interactor: IUserInteractor
): ViewModel() {

    private var userSubscription: Disposable? = null

    val userLiveData = MutableLiveData<User>()

    /**
     * The subscription starts when the view model is built, before any observer attaches.
     */
    init {
        userSubscription = interactor.observeUser()
            .subscribe {
                userLiveData.postValue(it)
            }
    }

    override fun onCleared() {
        super.onCleared()
        userSubscription?.dispose()
    }
}
