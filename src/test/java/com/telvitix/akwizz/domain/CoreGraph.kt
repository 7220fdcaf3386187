/*
 * Builds the use cases the way the DI modules wire them, giving tests real interactors, storage
 * and APIs without a DI container.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.AppModel
import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.config.ExceptionReporter
import com.telvitix.akwizz.di.modules.ApiModule
import com.telvitix.akwizz.di.modules.InteractorsModule
import com.telvitix.akwizz.di.modules.StorageModule
import com.telvitix.akwizz.di.modules.UseCaseModule

/** The use cases as the DI modules join them. */
class CoreGraph {
    private val api = ApiModule()
    private val interactors = InteractorsModule()
    private val useCases = UseCaseModule()
    val storage = StorageModule().provideStorage()
    private val restApi = StorageModule().provideRestApi()
    val userModel: IUserModel = AppModel.userModel
    val userInteractor = interactors.provideUserInteractor()
    val campaignsInteractor = interactors.provideCampaignsInteractor()
    val rewardsInteractor = interactors.provideRewardsInteractor()
    private val notificationsInteractor = interactors.provideNotificationsInteractor()
    val owUseCase = useCases.provideOwUseCase(api.provideOwApi(), storage)
    private val metrics = useCases.provideMetricsUseCase(api.provideMetricsApi(), storage)
    /**
     * Kotlin runs property initialisers top to bottom. Metrics, owUseCase and the interactors
     * passed here must therefore be declared above, since a later-declared one would still be null
     * at this point.
     */
    val tracker = useCases.provideTrackerUseCase(api.provideTrackerApi(), metrics, storage, userModel, owUseCase,
        campaignsInteractor, userInteractor, notificationsInteractor, rewardsInteractor)
    /**
     * Depends on tracker, so it must stay below it.
     */
    val onboarding = useCases.provideOnboardingUseCase(userInteractor, api.provideUserApi(), storage, restApi, tracker,
        ExceptionReporter())
    /**
     * Receives the same rewardsInteractor and userModel objects that tracker holds, so both use
     * cases work on shared instances.
     */
    val rewards = useCases.provideRewardsUseCase(rewardsInteractor, storage, api.provideLandbotApi(), restApi, userModel)
}
