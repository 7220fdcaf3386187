/*
 * Exposes the signed-in user and that user's friends list to the invite screen as LiveData, and
 * can trigger a campaigns reload. The user stream is subscribed once in init and pushed with
 * postValue. Friends are fetched on demand by requestFriends on an IO thread and delivered on the
 * main thread as a Resource success or error. Both subscriptions are kept as disposables and
 * released in onCleared.
 */
package com.telvitix.akwizz.invite_a_friend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.telvitix.akwizz.data.model.Friend
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.IUserUseCase
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import com.telvitix.akwizz.util.Resource

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class FriendsViewModel(private val interactor: IUserInteractor, private val userUseCase: IUserUseCase, private val campaignsUseCase: ICampaignsUseCase) : ViewModel() {

    val friendsLiveData = MutableLiveData<Resource<List<Friend>>>()
    val userLiveData = MutableLiveData<User>()
    val leaveLandingPage = MutableLiveData<Boolean>()
    val dontShowLandingPage = MutableLiveData<Boolean>()

    private var userSubscription : Disposable? = null
    private var friendsSubscription : Disposable? = null

    init {
        // postValue is used because observeUser is not moved to the main thread here, and
        // postValue accepts values from any thread.
        userSubscription = interactor.observeUser().subscribe({
            userLiveData.postValue(it)
        }, { })
    }

    fun requestFriends() {
        // Each call disposes the previous request before storing the new disposable, which is
        // disposed in onCleared.
        friendsSubscription?.dispose()
        friendsSubscription = userUseCase.getFriends()
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Setting value directly is allowed here because observeOn has already
                    // switched delivery to the main thread.
                    friendsLiveData.value = Resource.success(it)
                },  {
                    friendsLiveData.value = Resource.error(it)
                })
    }

    override fun onCleared() {
        super.onCleared()
        userSubscription?.dispose()
        friendsSubscription?.dispose()
    }

    fun reloadCampaigns() {
        campaignsUseCase.loadCampaigns()
    }
}
