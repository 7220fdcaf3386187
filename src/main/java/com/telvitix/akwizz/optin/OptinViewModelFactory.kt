package com.telvitix.akwizz.optin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvitix.akwizz.domain.ITosUseCase
import javax.inject.Inject

/**
 * Builds the OptinViewModel of OptinsFragmentDialog from the injected terms use case. Ignores
 * modelClass; request only OptinViewModel, or the cast fails at the caller.
 */
class OptinViewModelFactory @Inject constructor(val repository: ITosUseCase) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OptinViewModel(repository) as T
    }
}
