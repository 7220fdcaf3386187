/*
 * Supplies AuthorizationApi by calling provideAuthApi on the stored ApiModule each time get runs,
 * without caching the result here.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.AuthorizationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideAuthApiFactory implements Factory<AuthorizationApi> {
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

  public static AuthorizationApi provideAuthApi(ApiModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthApi());
  }
}
