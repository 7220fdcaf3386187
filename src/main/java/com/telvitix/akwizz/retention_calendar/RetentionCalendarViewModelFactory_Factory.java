/*
 * Assembles a RetentionCalendarViewModelFactory from an IRestApi, an ICampaignsUseCase, an
 * IStorage and an IUserInteractor. create and the constructor only store the four providers. get
 * resolves them and passes the values to newInstance, which forwards them positionally to the
 * factory's constructor.
 */
package com.telvitix.akwizz.retention_calendar;

import com.telvitix.akwizz.data.api.IRestApi;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.ICampaignsUseCase;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RetentionCalendarViewModelFactory_Factory implements Factory<RetentionCalendarViewModelFactory> {
  private final Provider<IRestApi> restApiProvider;

  private final Provider<ICampaignsUseCase> campaignsUseCaseProvider;

  private final Provider<IStorage> storageProvider;

  private final Provider<IUserInteractor> userInteractorProvider;

  public RetentionCalendarViewModelFactory_Factory(Provider<IRestApi> restApiProvider,
      Provider<ICampaignsUseCase> campaignsUseCaseProvider, Provider<IStorage> storageProvider,
      Provider<IUserInteractor> userInteractorProvider) {
    this.restApiProvider = restApiProvider;
    this.campaignsUseCaseProvider = campaignsUseCaseProvider;
    this.storageProvider = storageProvider;
    this.userInteractorProvider = userInteractorProvider;
  }

  @Override
  public RetentionCalendarViewModelFactory get() {
    // Arguments are evaluated left to right, so restApiProvider is resolved first and
    // userInteractorProvider last. If any provider throws, the rest are not queried and no factory
    // is returned.
    return newInstance(restApiProvider.get(), campaignsUseCaseProvider.get(), storageProvider.get(), userInteractorProvider.get());
  }

  public static RetentionCalendarViewModelFactory_Factory create(
      Provider<IRestApi> restApiProvider, Provider<ICampaignsUseCase> campaignsUseCaseProvider,
      Provider<IStorage> storageProvider, Provider<IUserInteractor> userInteractorProvider) {
    return new RetentionCalendarViewModelFactory_Factory(restApiProvider, campaignsUseCaseProvider, storageProvider, userInteractorProvider);
  }

  /**
   * The parameter order mirrors the constructor. Call this directly when the four dependencies are
   * already resolved.
   */
  public static RetentionCalendarViewModelFactory newInstance(IRestApi restApi,
      ICampaignsUseCase campaignsUseCase, IStorage storage,
      IUserInteractor userInteractor) {
    return new RetentionCalendarViewModelFactory(restApi, campaignsUseCase, storage, userInteractor);
  }
}
