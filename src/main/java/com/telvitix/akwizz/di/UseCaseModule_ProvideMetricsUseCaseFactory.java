/*
 * Builds an IMetricsUseCase from a CampaignMetricsApi and an IStorage. Both are resolved from
 * providers on each get() and passed to UseCaseModule.provideMetricsUseCase, whose result must be
 * non-null.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.api.CampaignMetricsApi;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.IMetricsUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideMetricsUseCaseFactory implements Provider<IMetricsUseCase> {
  private final UseCaseModule module;

  private final Provider<CampaignMetricsApi> metricsApiProvider;

  /**
   * Storage comes through a Provider like the API, so this factory does not decide whether storage
   * is shared; the provider it is given does.
   */
  private final Provider<IStorage> storageProvider;

  public UseCaseModule_ProvideMetricsUseCaseFactory(UseCaseModule module,
      Provider<CampaignMetricsApi> metricsApiProvider, Provider<IStorage> storageProvider) {
    this.module = module;
    this.metricsApiProvider = metricsApiProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public IMetricsUseCase get() {
    // The metrics API is resolved before storage, and a failure in either stops the module call.
    return provideMetricsUseCase(module, metricsApiProvider.get(), storageProvider.get());
  }

  public static UseCaseModule_ProvideMetricsUseCaseFactory create(UseCaseModule module,
      Provider<CampaignMetricsApi> metricsApiProvider, Provider<IStorage> storageProvider) {
    return new UseCaseModule_ProvideMetricsUseCaseFactory(module, metricsApiProvider, storageProvider);
  }

  public static IMetricsUseCase provideMetricsUseCase(UseCaseModule instance,
      CampaignMetricsApi metricsApi, IStorage storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideMetricsUseCase(metricsApi, storage));
  }
}
