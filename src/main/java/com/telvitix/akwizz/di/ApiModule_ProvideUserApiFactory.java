/*
 * Supplies a UserApi from the ApiModule passed in at construction. Nothing is cached in the
 * factory, so each get() repeats the module call.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.api.UserApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideUserApiFactory implements Provider<UserApi> {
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

  /**
   * Throws instead of returning null if the module's provideUserApi yields nothing.
   */
  public static UserApi provideUserApi(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserApi());
  }
}
