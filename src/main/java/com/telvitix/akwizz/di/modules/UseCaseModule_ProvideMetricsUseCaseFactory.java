/*
 * Builds an IMetricsUseCase for Dagger from a UseCaseModule plus providers of CampaignMetricsApi
 * and IStorage. Each get() resolves the metrics api first and storage second. The module's
 * provideMetricsUseCase then combines them, and only a non-null result is returned.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.CampaignMetricsApi;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.IMetricsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UseCaseModule_ProvideMetricsUseCaseFactory implements Factory<IMetricsUseCase> {
  private final UseCaseModule module;

  private final Provider<CampaignMetricsApi> metricsApiProvider;

  private final Provider<IStorage> storageProvider;

  /**
   * The two providers have distinct types, so passing them in swapped order to create() or this
   * constructor does not compile.
   */
  public UseCaseModule_ProvideMetricsUseCaseFactory(UseCaseModule module,
      Provider<CampaignMetricsApi> metricsApiProvider, Provider<IStorage> storageProvider) {
    this.module = module;
    this.metricsApiProvider = metricsApiProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public IMetricsUseCase get() {
    return provideMetricsUseCase(module, metricsApiProvider.get(), storageProvider.get());
  }

  public static UseCaseModule_ProvideMetricsUseCaseFactory create(UseCaseModule module,
      Provider<CampaignMetricsApi> metricsApiProvider, Provider<IStorage> storageProvider) {
    return new UseCaseModule_ProvideMetricsUseCaseFactory(
        module, metricsApiProvider, storageProvider);
  }

  /**
   * Static form for callers holding ready instances. It skips the providers and applies the same
   * null check.
   */
  public static IMetricsUseCase provideMetricsUseCase(UseCaseModule instance,
      CampaignMetricsApi metricsApi, IStorage storage) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideMetricsUseCase(metricsApi, storage));
  }
}
