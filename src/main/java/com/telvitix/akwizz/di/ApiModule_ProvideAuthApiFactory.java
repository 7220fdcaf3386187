/*
 * Supplies an AuthorizationApi by asking the ApiModule given at construction. The factory keeps no
 * instance of its own, so each get() calls the module method again.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.api.AuthorizationApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideAuthApiFactory implements Provider<AuthorizationApi> {
  private final ApiModule module;

  public ApiModule_ProvideAuthApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public AuthorizationApi get() {
    return provideAuthApi(module);
  }

  public static ApiModule_ProvideAuthApiFactory create(ApiModule module) {
    return new ApiModule_ProvideAuthApiFactory(module);
  }

  /**
   * Can be used without a factory instance; a null result from the module method raises an
   * exception rather than reaching callers.
   */
  public static AuthorizationApi provideAuthApi(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthApi());
  }
}
