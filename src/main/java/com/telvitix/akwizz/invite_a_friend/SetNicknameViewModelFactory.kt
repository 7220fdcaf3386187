/*
 * Lets a ViewModelProvider build a SetNicknameViewModel from the injected user use case.
 */
package com.telvitix.akwizz.invite_a_friend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telvitix.akwizz.domain.IUserUseCase

import javax.inject.Inject

class SetNicknameViewModelFactory @Inject constructor(val useCase: IUserUseCase) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always builds a SetNicknameViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so asking for another class fails with a ClassCastException where
        // the caller uses the result.
        return SetNicknameViewModel(useCase) as T
    }
}
