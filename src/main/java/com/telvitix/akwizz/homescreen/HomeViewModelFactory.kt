/*
 * Creates HomeViewModel instances from dependencies supplied through constructor injection.
 */
package com.telvitix.akwizz.homescreen

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor
import com.telvitix.akwizz.domain.interactors.IUserInteractor

import de.zalvatra.ads.AdsManager

import javax.inject.Inject

class HomeViewModelFactory @Inject constructor(
        val app: Application,
        val userInteractor: IUserInteractor,
        val campaignsInteractor: ICampaignsInteractor,
        val notificationsInteractor: INotificationsInteractor,
        val useCase: ICampaignsUseCase,
        val userModel: IUserModel,
        val storage: IStorage,
        val adsManager: AdsManager
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Always builds a HomeViewModel whatever modelClass is passed. The unchecked cast to T
     * therefore holds only when T is HomeViewModel or one of its supertypes.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The arguments are passed in a different order from this class's constructor:
        // notificationsInteractor and userModel come before campaignsInteractor.
        return HomeViewModel(app, userInteractor, notificationsInteractor, userModel, campaignsInteractor, useCase, storage, adsManager) as T
    }
}
