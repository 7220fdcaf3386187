/*
 * Builds the domain use cases from the APIs, interactors, storage and app services provided by the
 * other modules, with Dagger resolving each constructor's inputs. Several use cases depend on
 * others supplied here. Tracking and campaigns both take the metrics and Ow use cases, while
 * campaigns, onboarding and user also take the tracker. Since every provider is @Singleton, those
 * shared dependencies are the same instances across use cases. Dagger creates each one before its
 * dependents and rejects a dependency cycle among these providers at build time.
 */
package com.telvitix.akwizz.di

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

  /**
   * Gets the storage and rest API objects from StorageModule and the user model from AppModule.
   */
  @Singleton
  @Provides
  fun provideRewardsUseCase(rewardInteractor: IRewardsInteractor, storage: IStorage, rewardshopApi: RewardshopApi, restApi: IRestApi, userModel: IUserModel): IRewardsUseCase {
    return RewardsUseCase(rewardInteractor, storage, rewardshopApi, restApi, userModel)
  }

  /**
   * The constructor takes restApi sixth, after owUsecase, which differs from the parameter order
   * here. When adding or moving an argument, follow the CampaignsUseCase constructor, not this
   * list.
   */
  @Singleton
  @Provides
  fun provideCampaignsUseCase(tracker: ITracker, oneOffApi: OneOffApi, restApi: IRestApi, campaignsApi: CampaignsApi, metricsUseCase: IMetricsUseCase, owUsecase: IOwUseCase, storage: IStorage, userApi: UserApi, notificationsInteractor: INotificationsInteractor, campaignsInteractor: ICampaignsInteractor, campaignsHelper: ICampaignsHelper, userInteractor: IUserInteractor): ICampaignsUseCase {
    return CampaignsUseCase(tracker, oneOffApi, campaignsApi, metricsUseCase, owUsecase, restApi, storage, userApi, notificationsInteractor, campaignsInteractor, campaignsHelper, userInteractor)
  }

  @Singleton
  @Provides
  fun provideTosUseCase(userApi: UserApi): ITosUseCase {
    return TosUseCase(userApi)
  }

  /**
   * Shares the user interactor and tracker singletons with the user and campaigns use cases.
   * errorLogger is bound to AppModule's exception reporter.
   */
  @Singleton
  @Provides
  fun provideOnboardingUseCase(userInteractor: IUserInteractor, userApi: UserApi, storage: IStorage, restApi: IRestApi, tracker: ITracker, errorLogger: IExceptionReporter): IOnboardingUseCase {
    return OnboardingUseCase(userInteractor, userApi, storage, restApi, tracker, errorLogger)
  }

  /**
   * Needs only its API and storage, so Dagger can build it before the tracker and campaigns use
   * cases that depend on it.
   */
  @Singleton
  @Provides
  fun provideOwUseCase(owApi: OwApi, storage: IStorage): IOwUseCase {
    return OwUsecase(owApi, storage)
  }

  /**
   * Takes the same metrics and Ow use cases that provideCampaignsUseCase receives, so both see one
   * shared instance of each. It also takes all four interactors.
   */
  @Singleton
  @Provides
  fun provideTrackerUseCase(trackerApi: Tracker, metricsUseCase: IMetricsUseCase, storage: IStorage, userModel: IUserModel, owUsecase: IOwUseCase, campaignsInteractor: ICampaignsInteractor, userInteractor: IUserInteractor, notificationsInteractor: INotificationsInteractor, rewardInteractor: IRewardsInteractor): ITracker {
    return TrackerUseCase(
      trackerApi,
      metricsUseCase,
      storage,
      userModel,
      owUsecase,
      campaignsInteractor,
      userInteractor,
      notificationsInteractor,
      rewardInteractor,
    )
  }

  @Singleton
  @Provides
  fun provideMetricsUseCase(metricsApi: CampaignMetricsApi, storage: IStorage): IMetricsUseCase {
    return MetricsUseCase(metricsApi, storage)
  }

  /**
   * Arguments are reordered for the constructor: authApi goes second and tracker last. The order
   * of this method's parameters therefore does not decide the call.
   */
  @Singleton
  @Provides
  fun provideUserUseCase(userInteractor: IUserInteractor, userApi: UserApi, tracker: ITracker, authApi: AuthorizationApi, storage: IStorage): IUserUseCase {
    return UserUseCase(userInteractor, authApi, userApi, storage, tracker)
  }

  @Singleton
  @Provides
  fun providNewRelicUseCase(api: NewRelicApi): INewRelicUseCase {
    return NewRelicUseCase(api)
  }
}
