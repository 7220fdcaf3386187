/*
 * Supplies MicrositeViewModel with its injected use case, interactor and storage.
 */
package com.telvitix.akwizz.challengescreen.challenges.microsite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import javax.inject.Inject

internal class MicrositeViewModelFactory @Inject constructor(
    private val useCase: ICampaignsUseCase,
    private val interactor: IUserInteractor,
    private val storage: IStorage
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The cast is unchecked: a MicrositeViewModel is returned whatever modelClass asks for, so
     * callers must request that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MicrositeViewModel(useCase, interactor, storage) as T
    }
}
