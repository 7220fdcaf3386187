/*
 * Supplies an IRewardsInteractor to Dagger by asking the InteractorsModule it holds. get()
 * forwards to the static provideRewardsInteractor, which callers can also use directly with any
 * module instance.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.domain.interactors.IRewardsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InteractorsModule_ProvideRewardsInteractorFactory implements Factory<IRewardsInteractor> {
  private final InteractorsModule module;

  public InteractorsModule_ProvideRewardsInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  @Override
  public IRewardsInteractor get() {
    return provideRewardsInteractor(module);
  }

  public static InteractorsModule_ProvideRewardsInteractorFactory create(InteractorsModule module) {
    return new InteractorsModule_ProvideRewardsInteractorFactory(module);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws NullPointerException if the module method
   * returns null, so a null never reaches an injection site.
   */
  public static IRewardsInteractor provideRewardsInteractor(InteractorsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRewardsInteractor());
  }
}
