/*
 * Builds RetentionCalendarViewModel from four injected dependencies, so that a ViewModelProvider
 * can create this view model even though its constructor takes arguments.
 */
package com.telvitix.akwizz.retention_calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvitix.akwizz.data.api.IRestApi
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import javax.inject.Inject

class RetentionCalendarViewModelFactory @Inject constructor(
    val restApi: IRestApi,
    val campaignsUseCase: ICampaignsUseCase,
    val storage: IStorage,
    val userInteractor: IUserInteractor
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The code ignores modelClass and always builds a RetentionCalendarViewModel, so only pass
     * this factory to requests for that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RetentionCalendarViewModel(
            restApi = restApi,
            campaignsUseCase = campaignsUseCase,
            storage = storage,
            userInteractor = userInteractor
        ) as T
    }
}
