/*
 * Builds an OptinViewModel directly from an ITosUseCase, the same single input that
 * OptinViewModelFactory_Factory passes to the factory. get resolves the provider, and newInstance
 * calls the constructor.
 */
package com.telvitix.akwizz.optin;

import com.telvitix.akwizz.domain.ITosUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OptinViewModel_Factory implements Factory<OptinViewModel> {
  private final Provider<ITosUseCase> tosUseCaseProvider;

  public OptinViewModel_Factory(Provider<ITosUseCase> tosUseCaseProvider) {
    this.tosUseCaseProvider = tosUseCaseProvider;
  }

  @Override
  public OptinViewModel get() {
    return newInstance(tosUseCaseProvider.get());
  }

  public static OptinViewModel_Factory create(Provider<ITosUseCase> tosUseCaseProvider) {
    return new OptinViewModel_Factory(tosUseCaseProvider);
  }

  /**
   * Lets callers that already have a use case construct the view model without a provider.
   */
  public static OptinViewModel newInstance(ITosUseCase tosUseCase) {
    return new OptinViewModel(tosUseCase);
  }
}
