/*
 * Builds an ITosUseCase for Dagger from a UseCaseModule and a Provider of UserApi. Each get()
 * pulls the UserApi, hands it to the module's provideTosUseCase and returns the result only if it
 * is non-null.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.UserApi;
import com.telvitix.akwizz.domain.ITosUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UseCaseModule_ProvideTosUseCaseFactory implements Factory<ITosUseCase> {
  private final UseCaseModule module;

  private final Provider<UserApi> userApiProvider;

  public UseCaseModule_ProvideTosUseCaseFactory(UseCaseModule module,
      Provider<UserApi> userApiProvider) {
    this.module = module;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public ITosUseCase get() {
    return provideTosUseCase(module, userApiProvider.get());
  }

  public static UseCaseModule_ProvideTosUseCaseFactory create(UseCaseModule module,
      Provider<UserApi> userApiProvider) {
    return new UseCaseModule_ProvideTosUseCaseFactory(module, userApiProvider);
  }

  /**
   * Static form for callers that already hold a UserApi. It skips the provider but keeps the same
   * null check.
   */
  public static ITosUseCase provideTosUseCase(UseCaseModule instance, UserApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideTosUseCase(api));
  }
}
