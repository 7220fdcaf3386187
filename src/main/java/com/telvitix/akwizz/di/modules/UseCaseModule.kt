/*
 * Builds the domain use cases from the API bindings, storage, interactors and app objects of the
 * other modules, each scoped once per component. Dagger resolves each provider's arguments first,
 * so use cases form a chain: the metrics and ow use cases take no use-case inputs, the tracker
 * needs both, and the campaigns and user use cases need the tracker. A dependency from a lower use
 * case back up this chain would form a cycle, which Dagger rejects at compile time.
 */
package com.telvitix.akwizz.di.modules

import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper
import com.telvitix.akwizz.config.IExceptionReporter
import com.telvitix.akwizz.data.api.AuthorizationApi
import com.telvitix.akwizz.data.api.CampaignMetricsApi
import com.telvitix.akwizz.data.api.CampaignsApi
import com.telvitix.akwizz.data.api.IRestApi
import com.telvitix.akwizz.data.api.NewRelicApi
import com.telvitix.akwizz.data.api.OneOffApi
import com.telvitix.akwizz.data.api.OwApi
import com.telvitix.akwizz.data.api.RewardshopApi
import com.telvitix.akwizz.data.api.Tracker
import com.telvitix.akwizz.data.api.UserApi
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.domain.CampaignsUseCase
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.IMetricsUseCase
import com.telvitix.akwizz.domain.INewRelicUseCase
import com.telvitix.akwizz.domain.IOnboardingUseCase
import com.telvitix.akwizz.domain.IOwUseCase
import com.telvitix.akwizz.domain.IRewardsUseCase
import com.telvitix.akwizz.domain.ITosUseCase
import com.telvitix.akwizz.domain.ITracker
import com.telvitix.akwizz.domain.IUserUseCase
import com.telvitix.akwizz.domain.MetricsUseCase
import com.telvitix.akwizz.domain.NewRelicUseCase
import com.telvitix.akwizz.domain.OnboardingUseCase
import com.telvitix.akwizz.domain.OwUsecase
import com.telvitix.akwizz.domain.RewardsUseCase
import com.telvitix.akwizz.domain.TosUseCase
import com.telvitix.akwizz.domain.TrackerUseCase
import com.telvitix.akwizz.domain.UserUseCase
import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor
import com.telvitix.akwizz.domain.interactors.IRewardsInteractor
import com.telvitix.akwizz.domain.interactors.IUserInteractor

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class UseCaseModule {

    @Provides
    @Singleton
    fun provideRewardsUseCase(
        rewardInteractor: IRewardsInteractor,
        storage: IStorage,
        rewardshopApi: RewardshopApi,
        restApi: IRestApi,
        userModel: IUserModel
    ) : IRewardsUseCase = RewardsUseCase(
        rewardInteractor, storage, rewardshopApi, restApi, userModel
    )

    /**
     * Constructor order differs from parameter order here: restApi is declared third but passed
     * sixth, after owUsecase, so edits must follow the CampaignsUseCase constructor, not this
     * list.
     */
    @Provides
    @Singleton
    fun provideCampaignsUseCase(
        tracker: ITracker,
        oneOffApi: OneOffApi,
        restApi: IRestApi,
        campaignsApi: CampaignsApi,
        metricsUseCase: IMetricsUseCase,
        owUsecase: IOwUseCase,
        storage: IStorage,
        userApi: UserApi,
        notificationsInteractor: INotificationsInteractor,
        campaignsInteractor: ICampaignsInteractor,
        campaignsHelper: ICampaignsHelper,
        userInteractor: IUserInteractor
    ) : ICampaignsUseCase = CampaignsUseCase(
        tracker, oneOffApi, campaignsApi, metricsUseCase, owUsecase, restApi, storage, userApi, notificationsInteractor, campaignsInteractor, campaignsHelper, userInteractor
    )

    /**
     * TosUseCase takes only UserApi and has no provision property on MainContainer, so it is
     * reachable only as an injected dependency.
     */
    @Provides
    @Singleton
    fun provideTosUseCase(
        userApi: UserApi
    ) : ITosUseCase = TosUseCase(userApi)

    @Provides
    @Singleton
    fun provideOnboardingUseCase(
        userInteractor: IUserInteractor,
        userApi: UserApi,
        storage: IStorage,
        restApi: IRestApi,
        tracker: ITracker,
        errorLogger: IExceptionReporter
    ) : IOnboardingUseCase = OnboardingUseCase(
        userInteractor, userApi, storage, restApi, tracker, errorLogger
    )

    /**
     * Needs only OwApi and storage, which lets both the tracker and the campaigns use case share
     * it without a cycle.
     */
    @Provides
    @Singleton
    fun provideOwUseCase(
        owApi: OwApi,
        storage: IStorage
    ) : IOwUseCase = OwUsecase(owApi, storage)

    /**
     * Receives the same IMetricsUseCase and IOwUseCase instances that CampaignsUseCase gets, so
     * both report through one metrics and one ow object.
     */
    @Provides
    @Singleton
    fun provideTrackerUseCase(
        trackerApi: Tracker,
        metricsUseCase: IMetricsUseCase,
        storage: IStorage,
        userModel: IUserModel,
        owUsecase: IOwUseCase,
        campaignsInteractor: ICampaignsInteractor,
        userInteractor: IUserInteractor,
        notificationsInteractor: INotificationsInteractor,
        rewardInteractor: IRewardsInteractor

    ) : ITracker = TrackerUseCase(
        trackerApi, metricsUseCase, storage, userModel, owUsecase, campaignsInteractor, userInteractor, notificationsInteractor, rewardInteractor
    )

    @Provides
    @Singleton
    fun provideMetricsUseCase(
        metricsApi: CampaignMetricsApi,
        storage: IStorage
    ) : IMetricsUseCase = MetricsUseCase(metricsApi, storage)

    /**
     * Arguments are reordered on the way in: authApi goes before userApi, and storage before
     * tracker. For example, the first read of userUseCase needs IUserInteractor and ITracker, and
     * ITracker in turn needs IMetricsUseCase and IOwUseCase, so all of them exist once UserUseCase
     * is created.
     */
    @Provides
    @Singleton
    fun provideUserUseCase(
        userInteractor: IUserInteractor,
        userApi: UserApi,
        tracker: ITracker,
        authApi: AuthorizationApi,
        storage: IStorage
    ) : IUserUseCase = UserUseCase(
        userInteractor, authApi, userApi, storage, tracker
    )

    /**
     * NewRelicUseCase is built from NewRelicApi alone and is exposed directly as
     * MainContainer.newRelicUseCase.
     */
    @Provides
    @Singleton
    fun providNewRelicUseCase(
        api: NewRelicApi
    ) : INewRelicUseCase = NewRelicUseCase(api)

}
