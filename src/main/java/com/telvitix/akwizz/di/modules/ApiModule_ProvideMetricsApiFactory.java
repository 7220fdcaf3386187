/*
 * Delivers a CampaignMetricsApi by calling provideMetricsApi on the wrapped ApiModule on every
 * get; nothing is cached in this class.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.CampaignMetricsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideMetricsApiFactory implements Factory<CampaignMetricsApi> {
  private final ApiModule module;

  public ApiModule_ProvideMetricsApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public CampaignMetricsApi get() {
    return provideMetricsApi(module);
  }

  public static ApiModule_ProvideMetricsApiFactory create(ApiModule module) {
    return new ApiModule_ProvideMetricsApiFactory(module);
  }

  public static CampaignMetricsApi provideMetricsApi(ApiModule instance) {
    // Throws a NullPointerException when provideMetricsApi returns null, so get either yields an
    // instance or fails.
    return Preconditions.checkNotNullFromProvides(instance.provideMetricsApi());
  }
}
