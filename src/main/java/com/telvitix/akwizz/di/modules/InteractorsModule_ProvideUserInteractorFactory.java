/*
 * Supplies an IUserInteractor to Dagger from the InteractorsModule it was built with. No other
 * dependencies are needed, so get() simply forwards to the static provideUserInteractor.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InteractorsModule_ProvideUserInteractorFactory implements Factory<IUserInteractor> {
  private final InteractorsModule module;

  public InteractorsModule_ProvideUserInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here, so each call asks the module again. Whether that yields the same
   * object depends on the module.
   */
  @Override
  public IUserInteractor get() {
    return provideUserInteractor(module);
  }

  public static InteractorsModule_ProvideUserInteractorFactory create(InteractorsModule module) {
    return new InteractorsModule_ProvideUserInteractorFactory(module);
  }

  public static IUserInteractor provideUserInteractor(InteractorsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserInteractor());
  }
}
