/*
 * Builds an ITosUseCase from a single UserApi, resolved from userApiProvider on every get(). The
 * API is passed to UseCaseModule.provideTosUseCase, and Dagger's check rejects a null result.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.api.UserApi;
import com.telvitix.akwizz.domain.ITosUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideTosUseCaseFactory implements Provider<ITosUseCase> {
  private final UseCaseModule module;

  private final Provider<UserApi> userApiProvider;

  public UseCaseModule_ProvideTosUseCaseFactory(UseCaseModule module,
      Provider<UserApi> userApiProvider) {
    this.module = module;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public ITosUseCase get() {
    // Nothing is cached, so each call resolves the user API again and asks the module for a new
    // use case.
    return provideTosUseCase(module, userApiProvider.get());
  }

  public static UseCaseModule_ProvideTosUseCaseFactory create(UseCaseModule module,
      Provider<UserApi> userApiProvider) {
    return new UseCaseModule_ProvideTosUseCaseFactory(module, userApiProvider);
  }

  public static ITosUseCase provideTosUseCase(UseCaseModule instance, UserApi userApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideTosUseCase(userApi));
  }
}
