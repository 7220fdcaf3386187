/*
 * Yields a UserApi per get call by delegating to the wrapped ApiModule's provideUserApi, with no
 * caching in this class.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideUserApiFactory implements Factory<UserApi> {
  private final ApiModule module;

  public ApiModule_ProvideUserApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public UserApi get() {
    return provideUserApi(module);
  }

  public static ApiModule_ProvideUserApiFactory create(ApiModule module) {
    return new ApiModule_ProvideUserApiFactory(module);
  }

  public static UserApi provideUserApi(ApiModule instance) {
    // A null returned by provideUserApi is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserApi());
  }
}
