/*
 * Hands the injected user use case, campaigns use case and user interactor to a new
 * SmilesOverviewViewModel for a ViewModelProvider.
 */
package com.telvitix.akwizz.smilesscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.IUserUseCase
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import javax.inject.Inject

/**
 * Always builds a SmilesOverviewViewModel, which the list and the detail share through the
 * activity.
 */
class SmilesOverviewViewModelFactory @Inject constructor(
    val userUseCase: IUserUseCase,
    val campaignUseCase: ICampaignsUseCase,
    val userInteractor: IUserInteractor
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments go in constructor order: user use case, campaigns use case, interactor.
        // modelClass is ignored and the cast is unchecked.
        return SmilesOverviewViewModel(userUseCase, campaignUseCase, userInteractor) as T
    }
}
