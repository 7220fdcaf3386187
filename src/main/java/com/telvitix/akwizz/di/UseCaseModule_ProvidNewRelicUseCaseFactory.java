/*
 * Builds an INewRelicUseCase on each get(). It fetches a NewRelicApi from apiProvider, passes it
 * into UseCaseModule.providNewRelicUseCase, and null-checks the result.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.api.NewRelicApi;
import com.telvitix.akwizz.domain.INewRelicUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvidNewRelicUseCaseFactory implements Provider<INewRelicUseCase> {
  private final UseCaseModule module;

  /**
   * Held as a Provider rather than an instance, so the API is resolved only when get() runs, not
   * when the factory is created.
   */
  private final Provider<NewRelicApi> apiProvider;

  public UseCaseModule_ProvidNewRelicUseCaseFactory(UseCaseModule module,
      Provider<NewRelicApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public INewRelicUseCase get() {
    // The API provider is called before the module method, so if it throws, the module is never
    // invoked.
    return providNewRelicUseCase(module, apiProvider.get());
  }

  public static UseCaseModule_ProvidNewRelicUseCaseFactory create(UseCaseModule module,
      Provider<NewRelicApi> apiProvider) {
    return new UseCaseModule_ProvidNewRelicUseCaseFactory(module, apiProvider);
  }

  public static INewRelicUseCase providNewRelicUseCase(UseCaseModule instance, NewRelicApi api) {
    return Preconditions.checkNotNullFromProvides(instance.providNewRelicUseCase(api));
  }
}
