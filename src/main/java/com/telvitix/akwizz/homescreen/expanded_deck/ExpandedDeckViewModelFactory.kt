/*
 * Supplies the expanded-deck screen with its view model through a Dagger-injectable factory.
 * Dagger fills the six constructor dependencies, and each create call passes them to a new
 * ExpandedDeckViewModel.
 */
package com.telvitix.akwizz.homescreen.expanded_deck

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvitix.akwizz.data.api.IRestApi
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import de.zalvatra.ads.AdsManager
import javax.inject.Inject

/**
 * The injected dependencies are held as public properties so that every view model the factory
 * creates shares the same instances.
 */
class ExpandedDeckViewModelFactory @Inject constructor(
    val notificationsInteractor: INotificationsInteractor,
    val userInteractor: IUserInteractor,
    val useCase: ICampaignsUseCase,
    val storage: IStorage,
    val restApi: IRestApi,
    val adsManager: AdsManager,

) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read, so every request yields a fresh ExpandedDeckViewModel; note
        // the argument order differs from the field order, starting with useCase.
        return ExpandedDeckViewModel(
            useCase,
            notificationsInteractor,
            userInteractor,
            storage,
            restApi,
            adsManager
        ) as T
    }

}
