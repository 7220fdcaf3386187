/*
 * Exposes InteractorsModule.provideRewardsInteractor through the Provider interface. Factories
 * that take a Provider<IRewardsInteractor> can then resolve it lazily, during their own get().
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.domain.interactors.IRewardsInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorsModule_ProvideRewardsInteractorFactory implements Provider<IRewardsInteractor> {
  private final InteractorsModule module;

  public InteractorsModule_ProvideRewardsInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  @Override
  public IRewardsInteractor get() {
    return provideRewardsInteractor(module);
  }

  public static InteractorsModule_ProvideRewardsInteractorFactory create(InteractorsModule module) {
    // Same as the constructor, with no validation or caching added.
    return new InteractorsModule_ProvideRewardsInteractorFactory(module);
  }

  public static IRewardsInteractor provideRewardsInteractor(InteractorsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRewardsInteractor());
  }
}
