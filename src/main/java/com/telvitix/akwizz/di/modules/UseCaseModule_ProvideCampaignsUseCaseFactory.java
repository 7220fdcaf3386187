/*
 * Assembles an ICampaignsUseCase for Dagger from a UseCaseModule and twelve providers. They cover
 * tracking, several APIs, storage, other use cases, interactors and a campaigns helper. create()
 * and the constructor only store the providers, and nothing is resolved until get(). Each get()
 * then pulls one value from every provider and passes them to the module's
 * provideCampaignsUseCase, returning its non-null result.
 */
package com.telvitix.akwizz.di.modules;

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

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UseCaseModule_ProvideCampaignsUseCaseFactory implements Factory<ICampaignsUseCase> {
  private final UseCaseModule module;

  /**
   * Providers rather than instances are stored, so building this factory does not force its
   * dependencies to be created. Each provider is asked for a value only when get() runs.
   */
  private final Provider<ITracker> trackerProvider;

  private final Provider<OneOffApi> oneOffApiProvider;

  private final Provider<IRestApi> restApiProvider;

  private final Provider<CampaignsApi> campaignsApiProvider;

  private final Provider<IMetricsUseCase> metricsUseCaseProvider;

  private final Provider<IOwUseCase> owUsecaseProvider;

  private final Provider<IStorage> storageProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<INotificationsInteractor> notificationsInteractorProvider;

  private final Provider<ICampaignsInteractor> campaignsInteractorProvider;

  private final Provider<ICampaignsHelper> campaignsHelperProvider;

  private final Provider<IUserInteractor> userInteractorProvider;

  /**
   * create(), this constructor and provideCampaignsUseCase all take the dependencies in the same
   * sequence. All twelve provider types differ, so a mismatch between these lists fails to compile
   * rather than silently handing a value to the wrong slot.
   */
  public UseCaseModule_ProvideCampaignsUseCaseFactory(UseCaseModule module,
      Provider<ITracker> trackerProvider, Provider<OneOffApi> oneOffApiProvider,
      Provider<IRestApi> restApiProvider, Provider<CampaignsApi> campaignsApiProvider,
      Provider<IMetricsUseCase> metricsUseCaseProvider,
      Provider<IOwUseCase> owUsecaseProvider, Provider<IStorage> storageProvider,
      Provider<UserApi> userApiProvider,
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

  /**
   * Java evaluates the arguments left to right, so providers are resolved in declaration order,
   * from the tracker through the user interactor. If one throws, the later ones are never asked
   * and no use case is built.
   */
  @Override
  public ICampaignsUseCase get() {
    return provideCampaignsUseCase(
        module,
        trackerProvider.get(),
        oneOffApiProvider.get(),
        restApiProvider.get(),
        campaignsApiProvider.get(),
        metricsUseCaseProvider.get(),
        owUsecaseProvider.get(),
        storageProvider.get(),
        userApiProvider.get(),
        notificationsInteractorProvider.get(),
        campaignsInteractorProvider.get(),
        campaignsHelperProvider.get(),
        userInteractorProvider.get());
  }

  /**
   * Static counterpart of the constructor that only forwards the module and providers to it.
   */
  public static UseCaseModule_ProvideCampaignsUseCaseFactory create(UseCaseModule module,
      Provider<ITracker> trackerProvider, Provider<OneOffApi> oneOffApiProvider,
      Provider<IRestApi> restApiProvider, Provider<CampaignsApi> campaignsApiProvider,
      Provider<IMetricsUseCase> metricsUseCaseProvider,
      Provider<IOwUseCase> owUsecaseProvider, Provider<IStorage> storageProvider,
      Provider<UserApi> userApiProvider,
      Provider<INotificationsInteractor> notificationsInteractorProvider,
      Provider<ICampaignsInteractor> campaignsInteractorProvider,
      Provider<ICampaignsHelper> campaignsHelperProvider,
      Provider<IUserInteractor> userInteractorProvider) {
    return new UseCaseModule_ProvideCampaignsUseCaseFactory(
        module,
        trackerProvider,
        oneOffApiProvider,
        restApiProvider,
        campaignsApiProvider,
        metricsUseCaseProvider,
        owUsecaseProvider,
        storageProvider,
        userApiProvider,
        notificationsInteractorProvider,
        campaignsInteractorProvider,
        campaignsHelperProvider,
        userInteractorProvider);
  }

  /**
   * Can be called directly with ready instances, bypassing the providers, and the module receives
   * them unchanged. A null return from provideCampaignsUseCase becomes a NullPointerException
   * through Preconditions.checkNotNullFromProvides.
   */
  public static ICampaignsUseCase provideCampaignsUseCase(UseCaseModule instance,
      ITracker tracker, OneOffApi oneOffApi, IRestApi iRestApi, CampaignsApi campaignsApi,
      IMetricsUseCase metricsUseCase, IOwUseCase oWUsecase, IStorage storage, UserApi userApi,
      INotificationsInteractor notificationInteractor,
      ICampaignsInteractor campaignInteractor, ICampaignsHelper campaignsHelper,
      IUserInteractor userInteractor) {
    // The module's method receives the values under these parameter names, such as iRestApi and
    // oWUsecase, in the same positional order that get() supplies them.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignsUseCase(
        tracker,
        oneOffApi,
        iRestApi,
        campaignsApi,
        metricsUseCase,
        oWUsecase,
        storage,
        userApi,
        notificationInteractor,
        campaignInteractor,
        campaignsHelper,
        userInteractor));
  }
}
