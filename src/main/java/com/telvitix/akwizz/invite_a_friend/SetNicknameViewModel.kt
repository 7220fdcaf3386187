/*
 * Sends a nickname change through the user use case and reports the outcome as a Resource in
 * nicknameSetLiveData. Each request's subscription goes into a CompositeDisposable, which is
 * cleared when the ViewModel is cleared.
 */
package com.telvitix.akwizz.invite_a_friend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.telvitix.akwizz.domain.IUserUseCase
import com.telvitix.akwizz.util.Resource

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SetNicknameViewModel(private val userUseCase: IUserUseCase) : ViewModel() {

    val nicknameSetLiveData = MutableLiveData<Resource<String>>()

    private val disposables = CompositeDisposable()

    fun setNickname(nickname: String) {
        disposables.add(userUseCase.setNickname(nickname)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A success whose returned nickname is null sets nothing, so observers see
                    // neither a success nor an error for that request.
                    it.nickname?.let { nickname ->
                        nicknameSetLiveData.value = Resource.success(nickname)
                    }
                }, {
                    nicknameSetLiveData.value = Resource.error(it)
                }))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }


}
