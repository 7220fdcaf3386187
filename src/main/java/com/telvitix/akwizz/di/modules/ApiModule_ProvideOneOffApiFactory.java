/*
 * Returns a OneOffApi on each get by asking the held ApiModule through provideOneOffApi, with no
 * caching in this class.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.OneOffApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideOneOffApiFactory implements Factory<OneOffApi> {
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

  public static OneOffApi provideOneOffApi(ApiModule instance) {
    // Guards against a null result from provideOneOffApi by throwing a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOneOffApi());
  }
}
