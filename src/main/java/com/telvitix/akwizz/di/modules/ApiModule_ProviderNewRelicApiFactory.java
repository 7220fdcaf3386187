/*
 * Obtains a NewRelicApi through the held ApiModule's providerNewRelicApi whenever get is called;
 * nothing is stored between calls.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.NewRelicApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProviderNewRelicApiFactory implements Factory<NewRelicApi> {
  private final ApiModule module;

  public ApiModule_ProviderNewRelicApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public NewRelicApi get() {
    return providerNewRelicApi(module);
  }

  public static ApiModule_ProviderNewRelicApiFactory create(ApiModule module) {
    return new ApiModule_ProviderNewRelicApiFactory(module);
  }

  public static NewRelicApi providerNewRelicApi(ApiModule instance) {
    // The result must be non-null; otherwise checkNotNullFromProvides throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providerNewRelicApi());
  }
}
