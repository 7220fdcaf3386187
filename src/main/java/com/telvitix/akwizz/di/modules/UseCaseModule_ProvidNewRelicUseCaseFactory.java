/*
 * Builds an INewRelicUseCase for Dagger from a UseCaseModule and a Provider of NewRelicApi. On
 * each get() the api is first pulled from its provider, then passed to the module's
 * providNewRelicUseCase. The result is checked for null before it is returned.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.NewRelicApi;
import com.telvitix.akwizz.domain.INewRelicUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UseCaseModule_ProvidNewRelicUseCaseFactory implements Factory<INewRelicUseCase> {
  private final UseCaseModule module;

  private final Provider<NewRelicApi> apiProvider;

  public UseCaseModule_ProvidNewRelicUseCaseFactory(UseCaseModule module,
      Provider<NewRelicApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  /**
   * The api provider is resolved anew on every call, so the dependency's own scope decides whether
   * the same instance is reused.
   */
  @Override
  public INewRelicUseCase get() {
    return providNewRelicUseCase(module, apiProvider.get());
  }

  public static UseCaseModule_ProvidNewRelicUseCaseFactory create(UseCaseModule module,
      Provider<NewRelicApi> apiProvider) {
    return new UseCaseModule_ProvidNewRelicUseCaseFactory(module, apiProvider);
  }

  public static INewRelicUseCase providNewRelicUseCase(UseCaseModule instance,
      NewRelicApi api) {
    return Preconditions.checkNotNullFromProvides(instance.providNewRelicUseCase(api));
  }
}
