/*
 * Turns nine separately supplied dependencies into one ITracker by handing them to
 * UseCaseModule.provideTrackerUseCase. The constructor and create only store the module and the
 * provider references, so nothing is resolved until get() runs. Each get() call asks every
 * provider for a value once, in the order of the parameter list. It then passes the results to the
 * static provideTrackerUseCase, which rejects a null result. Callers that already hold the
 * dependencies can call that static method directly and skip the providers.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.IUserModel;
import com.telvitix.akwizz.data.api.Tracker;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.IMetricsUseCase;
import com.telvitix.akwizz.domain.IOwUseCase;
import com.telvitix.akwizz.domain.ITracker;
import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor;
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor;
import com.telvitix.akwizz.domain.interactors.IRewardsInteractor;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UseCaseModule_ProvideTrackerUseCaseFactory implements Factory<ITracker> {
  /**
   * The module whose provideTrackerUseCase method decides which ITracker is built; it is set once
   * and kept for the life of this factory.
   */
  private final UseCaseModule module;

  private final Provider<Tracker> trackerApiProvider;

  private final Provider<IMetricsUseCase> metricsUseCaseProvider;

  private final Provider<IStorage> storageProvider;

  private final Provider<IUserModel> userModelProvider;

  private final Provider<IOwUseCase> owUsecaseProvider;

  private final Provider<ICampaignsInteractor> campaignsInteractorProvider;

  private final Provider<IUserInteractor> userInteractorProvider;

  private final Provider<INotificationsInteractor> notificationsInteractorProvider;

  private final Provider<IRewardsInteractor> rewardInteractorProvider;

  /**
   * Only stores references; no provider is called here, so no dependency is touched until get().
   */
  public UseCaseModule_ProvideTrackerUseCaseFactory(
      UseCaseModule module,
      Provider<Tracker> trackerApiProvider,
      Provider<IMetricsUseCase> metricsUseCaseProvider,
      Provider<IStorage> storageProvider,
      Provider<IUserModel> userModelProvider,
      Provider<IOwUseCase> owUsecaseProvider,
      Provider<ICampaignsInteractor> campaignsInteractorProvider,
      Provider<IUserInteractor> userInteractorProvider,
      Provider<INotificationsInteractor> notificationsInteractorProvider,
      Provider<IRewardsInteractor> rewardInteractorProvider) {
    this.module = module;
    this.trackerApiProvider = trackerApiProvider;
    this.metricsUseCaseProvider = metricsUseCaseProvider;
    this.storageProvider = storageProvider;
    this.userModelProvider = userModelProvider;
    this.owUsecaseProvider = owUsecaseProvider;
    this.campaignsInteractorProvider = campaignsInteractorProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.notificationsInteractorProvider = notificationsInteractorProvider;
    this.rewardInteractorProvider = rewardInteractorProvider;
  }

  /**
   * The provider calls run left to right as written. If one throws, the later providers are never
   * asked and no ITracker is built. Whether two get() calls share dependency instances depends on
   * how each provider is bound, not on this method.
   */
  @Override
  public ITracker get() {
    return provideTrackerUseCase(module, trackerApiProvider.get(), metricsUseCaseProvider.get(), storageProvider.get(), userModelProvider.get(), owUsecaseProvider.get(), campaignsInteractorProvider.get(), userInteractorProvider.get(), notificationsInteractorProvider.get(), rewardInteractorProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns the concrete factory type.
   */
  public static UseCaseModule_ProvideTrackerUseCaseFactory create(
      UseCaseModule module,
      Provider<Tracker> trackerApiProvider,
      Provider<IMetricsUseCase> metricsUseCaseProvider,
      Provider<IStorage> storageProvider,
      Provider<IUserModel> userModelProvider,
      Provider<IOwUseCase> owUsecaseProvider,
      Provider<ICampaignsInteractor> campaignsInteractorProvider,
      Provider<IUserInteractor> userInteractorProvider,
      Provider<INotificationsInteractor> notificationsInteractorProvider,
      Provider<IRewardsInteractor> rewardInteractorProvider) {
    return new UseCaseModule_ProvideTrackerUseCaseFactory(module, trackerApiProvider, metricsUseCaseProvider, storageProvider, userModelProvider, owUsecaseProvider, campaignsInteractorProvider, userInteractorProvider, notificationsInteractorProvider, rewardInteractorProvider);
  }

  public static ITracker provideTrackerUseCase(UseCaseModule instance,
      Tracker trackerApi, IMetricsUseCase metricsUseCase, IStorage storage, IUserModel userModel,
      IOwUseCase owUsecase, ICampaignsInteractor campaignsInteractor,
      IUserInteractor userInteractor, INotificationsInteractor notificationsInteractor,
      IRewardsInteractor rewardInteractor) {
    // checkNotNullFromProvides returns the module's value unchanged, or throws
    // NullPointerException when it is null, so get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackerUseCase(trackerApi, metricsUseCase, storage, userModel, owUsecase, campaignsInteractor, userInteractor, notificationsInteractor, rewardInteractor));
  }
}
