/*
 * Supplies FriendsViewModel to ViewModelProvider using the injected user interactor and use cases;
 * create ignores modelClass, builds a new FriendsViewModel each time and casts it to the requested
 * type without a check.
 */
package com.telvitix.akwizz.invite_a_friend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.IUserUseCase
import com.telvitix.akwizz.domain.interactors.IUserInteractor

import javax.inject.Inject

class FriendsViewModelFactory @Inject constructor(val interactor: IUserInteractor, val userUseCase: IUserUseCase, val campaignsUseCase: ICampaignsUseCase) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FriendsViewModel(interactor, userUseCase, campaignsUseCase) as T
    }

}
