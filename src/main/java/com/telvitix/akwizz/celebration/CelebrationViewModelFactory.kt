/*
 * Builds CelebrationViewModel instances for ViewModelProvider, handing them the six dependencies
 * injected into this factory's constructor.
 */
package com.telvitix.akwizz.celebration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.IRewardsUseCase
import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor
import com.telvitix.akwizz.domain.interactors.IRewardsInteractor
import com.telvitix.akwizz.domain.interactors.IUserInteractor

import javax.inject.Inject

@Suppress("UNCHECKED_CAST")
class CelebrationViewModelFactory @Inject constructor(
    val userInteractor: IUserInteractor,
    val rewardsInteractor: IRewardsInteractor,
    val notificationsInteractor: INotificationsInteractor,
    val campaignsInteractor: ICampaignsInteractor,
    val useCase: ICampaignsUseCase,
    val rewardsUseCase: IRewardsUseCase,
) :
    ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always constructs a CelebrationViewModel, casting it to T without a
     * check; this factory is therefore meant only for that class, and requesting another type
     * fails only where the result is used as that type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CelebrationViewModel(
            userInteractor,
            rewardsInteractor,
            notificationsInteractor,
            campaignsInteractor,
            useCase,
            rewardsUseCase
        ) as T
    }
}
