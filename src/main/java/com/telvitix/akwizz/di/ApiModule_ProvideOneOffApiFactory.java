/*
 * Supplies a OneOffApi from the ApiModule it was built with. The factory holds no result of its
 * own, so each get() calls the module's provideOneOffApi again.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.api.OneOffApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideOneOffApiFactory implements Provider<OneOffApi> {
  private final ApiModule module;

  public ApiModule_ProvideOneOffApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OneOffApi get() {
    return provideOneOffApi(module);
  }

  public static ApiModule_ProvideOneOffApiFactory create(ApiModule module) {
    return new ApiModule_ProvideOneOffApiFactory(module);
  }

  /**
   * A null from the module causes an exception here rather than a null being returned.
   */
  public static OneOffApi provideOneOffApi(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOneOffApi());
  }
}
