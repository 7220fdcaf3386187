/*
 * Supplies a NewRelicApi by calling providerNewRelicApi on the ApiModule it was built with. The
 * factory stores no instance, so each get() reaches the module again.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.api.NewRelicApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProviderNewRelicApiFactory implements Provider<NewRelicApi> {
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

  /**
   * Static form of the same lookup; a null returned by the module raises an exception rather than
   * being passed to the caller.
   */
  public static NewRelicApi providerNewRelicApi(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerNewRelicApi());
  }
}
