/*
 * Delivers an INotificationsInteractor by calling provideNotificationsInteractor on the stored
 * InteractorsModule. The factory is built with create or the constructor, and each later get goes
 * back to the module without caching.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.domain.interactors.INotificationsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InteractorsModule_ProvideNotificationsInteractorFactory implements Factory<INotificationsInteractor> {
  private final InteractorsModule module;

  public InteractorsModule_ProvideNotificationsInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  @Override
  public INotificationsInteractor get() {
    return provideNotificationsInteractor(module);
  }

  public static InteractorsModule_ProvideNotificationsInteractorFactory create(
      InteractorsModule module) {
    return new InteractorsModule_ProvideNotificationsInteractorFactory(module);
  }

  public static INotificationsInteractor provideNotificationsInteractor(InteractorsModule instance) {
    // A null result from the module method is turned into a NullPointerException here instead of
    // being returned to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsInteractor());
  }
}
