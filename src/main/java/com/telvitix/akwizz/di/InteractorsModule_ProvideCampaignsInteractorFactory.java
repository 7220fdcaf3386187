/*
 * Wraps InteractorsModule.provideCampaignsInteractor as a javax.inject Provider. The constructor
 * or create binds one module, and each get() forwards to the static method, which calls the module
 * and throws if the module returned null.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorsModule_ProvideCampaignsInteractorFactory implements Provider<ICampaignsInteractor> {
  private final InteractorsModule module;

  public InteractorsModule_ProvideCampaignsInteractorFactory(InteractorsModule module) {
    // The module is not checked here, so a null module fails only at the first get().
    this.module = module;
  }

  @Override
  public ICampaignsInteractor get() {
    return provideCampaignsInteractor(module);
  }

  public static InteractorsModule_ProvideCampaignsInteractorFactory create(InteractorsModule module) {
    return new InteractorsModule_ProvideCampaignsInteractorFactory(module);
  }

  public static ICampaignsInteractor provideCampaignsInteractor(InteractorsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignsInteractor());
  }
}
