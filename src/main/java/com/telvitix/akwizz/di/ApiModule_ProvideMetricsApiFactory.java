/*
 * Supplies a CampaignMetricsApi by calling provideMetricsApi on the ApiModule it was built with.
 * The factory caches nothing, so each get() repeats that call.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.api.CampaignMetricsApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideMetricsApiFactory implements Provider<CampaignMetricsApi> {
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

  /**
   * Static route to the same object; if the module method returns null, an exception is thrown
   * instead of passing the null on.
   */
  public static CampaignMetricsApi provideMetricsApi(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMetricsApi());
  }
}
