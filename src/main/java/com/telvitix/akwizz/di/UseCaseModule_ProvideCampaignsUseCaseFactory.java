/*
 * Assembles an ICampaignsUseCase from twelve dependencies, each held as a Provider. Each provider
 * is resolved once per get() call and passed in a fixed order to
 * UseCaseModule.provideCampaignsUseCase, whose result is null-checked. The factory keeps no
 * instance, so every get() re-resolves all twelve providers and calls the module again; any
 * sharing comes from the providers or the module. Adding a dependency means extending the
 * constructor, create, get() and the static method together.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper;
import com.telvitix.akwizz.data.api.CampaignsApi;
import com.telvitix.akwizz.data.api.IRestApi;
import com.telvitix.akwizz.data.api.OneOffApi;
import com.telvitix.akwizz.data.api.UserApi;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.ICampaignsUseCase;
import com.telvitix.akwizz.domain.IMetricsUseCase;
import com.telvitix.akwizz.domain.IOwUseCase;
import com.telvitix.akwizz.domain.ITracker;
import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor;
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideCampaignsUseCaseFactory implements Provider<ICampaignsUseCase> {
  private final UseCaseModule module;

  private final Provider<ITracker> trackerProvider;

  /**
   * The OneOffApi, IRestApi, CampaignsApi and UserApi providers are resolved separately, so the
   * use case receives four separate API dependencies.
   */
  private final Provider<OneOffApi> oneOffApiProvider;

  private final Provider<IRestApi> restApiProvider;

  private final Provider<CampaignsApi> campaignsApiProvider;

  /**
   * This use case depends on another use case, so resolving this provider may first resolve that
   * use case's own dependencies before the module method runs.
   */
  private final Provider<IMetricsUseCase> metricsUseCaseProvider;

  private final Provider<IOwUseCase> owUsecaseProvider;

  private final Provider<IStorage> storageProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<INotificationsInteractor> notificationsInteractorProvider;

  private final Provider<ICampaignsInteractor> campaignsInteractorProvider;

  private final Provider<ICampaignsHelper> campaignsHelperProvider;

  private final Provider<IUserInteractor> userInteractorProvider;

  /**
   * Stores the providers only and calls none of them. Building the factory therefore creates no
   * dependencies, and a null provider shows up as a NullPointerException at the first get().
   */
  public UseCaseModule_ProvideCampaignsUseCaseFactory(UseCaseModule module,
      Provider<ITracker> trackerProvider, Provider<OneOffApi> oneOffApiProvider,
      Provider<IRestApi> restApiProvider, Provider<CampaignsApi> campaignsApiProvider,
      Provider<IMetricsUseCase> metricsUseCaseProvider, Provider<IOwUseCase> owUsecaseProvider,
      Provider<IStorage> storageProvider, Provider<UserApi> userApiProvider,
      Provider<INotificationsInteractor> notificationsInteractorProvider,
      Provider<ICampaignsInteractor> campaignsInteractorProvider,
      Provider<ICampaignsHelper> campaignsHelperProvider,
      Provider<IUserInteractor> userInteractorProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.oneOffApiProvider = oneOffApiProvider;
    this.restApiProvider = restApiProvider;
    this.campaignsApiProvider = campaignsApiProvider;
    this.metricsUseCaseProvider = metricsUseCaseProvider;
    this.owUsecaseProvider = owUsecaseProvider;
    this.storageProvider = storageProvider;
    this.userApiProvider = userApiProvider;
    this.notificationsInteractorProvider = notificationsInteractorProvider;
    this.campaignsInteractorProvider = campaignsInteractorProvider;
    this.campaignsHelperProvider = campaignsHelperProvider;
    this.userInteractorProvider = userInteractorProvider;
  }

  @Override
  public ICampaignsUseCase get() {
    // Java evaluates arguments left to right, so the tracker is resolved first and the user
    // interactor last. If one provider throws, the later ones are not called and the module method
    // never runs.
    return provideCampaignsUseCase(module, trackerProvider.get(), oneOffApiProvider.get(), restApiProvider.get(), campaignsApiProvider.get(), metricsUseCaseProvider.get(), owUsecaseProvider.get(), storageProvider.get(), userApiProvider.get(), notificationsInteractorProvider.get(), campaignsInteractorProvider.get(), campaignsHelperProvider.get(), userInteractorProvider.get());
  }

  public static UseCaseModule_ProvideCampaignsUseCaseFactory create(UseCaseModule module,
      Provider<ITracker> trackerProvider, Provider<OneOffApi> oneOffApiProvider,
      Provider<IRestApi> restApiProvider, Provider<CampaignsApi> campaignsApiProvider,
      Provider<IMetricsUseCase> metricsUseCaseProvider, Provider<IOwUseCase> owUsecaseProvider,
      Provider<IStorage> storageProvider, Provider<UserApi> userApiProvider,
      Provider<INotificationsInteractor> notificationsInteractorProvider,
      Provider<ICampaignsInteractor> campaignsInteractorProvider,
      Provider<ICampaignsHelper> campaignsHelperProvider,
      Provider<IUserInteractor> userInteractorProvider) {
    return new UseCaseModule_ProvideCampaignsUseCaseFactory(module, trackerProvider, oneOffApiProvider, restApiProvider, campaignsApiProvider, metricsUseCaseProvider, owUsecaseProvider, storageProvider, userApiProvider, notificationsInteractorProvider, campaignsInteractorProvider, campaignsHelperProvider, userInteractorProvider);
  }

  /**
   * Static, so code that already holds all twelve dependencies can build the use case directly,
   * with the same null check as get().
   */
  public static ICampaignsUseCase provideCampaignsUseCase(UseCaseModule instance,
      ITracker tracker, OneOffApi oneOffApi, IRestApi restApi, CampaignsApi campaignsApi,
      IMetricsUseCase metricsUseCase, IOwUseCase owUseCase, IStorage storage, UserApi userApi,
      INotificationsInteractor notificationsInteractor, ICampaignsInteractor campaignsInteractor,
      ICampaignsHelper campaignsHelper, IUserInteractor userInteractor) {
    // The module receives the dependencies in the order listed here. A null return becomes a
    // NullPointerException from Dagger rather than a null use case.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignsUseCase(tracker, oneOffApi, restApi, campaignsApi, metricsUseCase, owUseCase, storage, userApi, notificationsInteractor, campaignsInteractor, campaignsHelper, userInteractor));
  }
}
