/*
 * Turns InteractorsModule.provideNotificationsInteractor into a
 * Provider<INotificationsInteractor>. get() keeps no cache and calls the module every time, so
 * whether callers share one interactor depends on what the module returns.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.domain.interactors.INotificationsInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorsModule_ProvideNotificationsInteractorFactory implements Provider<INotificationsInteractor> {
  private final InteractorsModule module;

  public InteractorsModule_ProvideNotificationsInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  @Override
  public INotificationsInteractor get() {
    return provideNotificationsInteractor(module);
  }

  public static InteractorsModule_ProvideNotificationsInteractorFactory create(InteractorsModule module) {
    return new InteractorsModule_ProvideNotificationsInteractorFactory(module);
  }

  /**
   * Static, so code that holds a module can get the interactor without a factory. A null return
   * raises NullPointerException instead of being passed on.
   */
  public static INotificationsInteractor provideNotificationsInteractor(InteractorsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsInteractor());
  }
}
