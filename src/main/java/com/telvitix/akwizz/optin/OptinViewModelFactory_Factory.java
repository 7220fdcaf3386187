/*
 * Builds an OptinViewModelFactory. get pulls one ITosUseCase from the captured provider and passes
 * it to newInstance, which calls the constructor.
 */
package com.telvitix.akwizz.optin;

import com.telvitix.akwizz.domain.ITosUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OptinViewModelFactory_Factory implements Factory<OptinViewModelFactory> {
  /**
   * Supplies the ITosUseCase that becomes the factory's only constructor argument. It is queried
   * once per get call.
   */
  private final Provider<ITosUseCase> repositoryProvider;

  public OptinViewModelFactory_Factory(Provider<ITosUseCase> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OptinViewModelFactory get() {
    return newInstance(repositoryProvider.get());
  }

  public static OptinViewModelFactory_Factory create(Provider<ITosUseCase> repositoryProvider) {
    return new OptinViewModelFactory_Factory(repositoryProvider);
  }

  public static OptinViewModelFactory newInstance(ITosUseCase repository) {
    return new OptinViewModelFactory(repository);
  }
}
