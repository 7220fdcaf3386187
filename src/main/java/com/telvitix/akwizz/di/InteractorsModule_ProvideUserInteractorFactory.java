/*
 * Adapts InteractorsModule.provideUserInteractor to Provider<IUserInteractor>. Each get() calls
 * the module again and passes the result through Dagger's null check, which throws
 * NullPointerException when the module returns null.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorsModule_ProvideUserInteractorFactory implements Provider<IUserInteractor> {
  private final InteractorsModule module;

  public InteractorsModule_ProvideUserInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  @Override
  public IUserInteractor get() {
    // Delegates to the static method, so both paths share the same null check.
    return provideUserInteractor(module);
  }

  public static InteractorsModule_ProvideUserInteractorFactory create(InteractorsModule module) {
    return new InteractorsModule_ProvideUserInteractorFactory(module);
  }

  public static IUserInteractor provideUserInteractor(InteractorsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserInteractor());
  }
}
