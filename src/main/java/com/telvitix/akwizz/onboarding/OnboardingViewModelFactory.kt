/*
 * Builds OnboardingViewModel from dependencies supplied through constructor injection, so a
 * ViewModelProvider can create it with the app's application, user, use-case, rewards and API
 * objects.
 */
package com.telvitix.akwizz.onboarding

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.data.api.IRestApi
import com.telvitix.akwizz.domain.IOnboardingUseCase
import com.telvitix.akwizz.domain.ITosUseCase
import com.telvitix.akwizz.domain.RewardsUseCase
import com.telvitix.akwizz.domain.interactors.IUserInteractor

import javax.inject.Inject

class OnboardingViewModelFactory @Inject constructor(
    val app: Application,
    val userModel: IUserModel,
    val userInteractor: IUserInteractor,
    val useCase: IOnboardingUseCase,
    val tosUseCase: ITosUseCase,
    val rewardsUseCase: RewardsUseCase,
    val restApi: IRestApi
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored: an OnboardingViewModel is always built and cast unchecked to whatever
     * T was requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OnboardingViewModel(
            app,
            userModel,
            userInteractor,
            useCase,
            tosUseCase,
            rewardsUseCase,
            restApi
        ) as T
    }
}
