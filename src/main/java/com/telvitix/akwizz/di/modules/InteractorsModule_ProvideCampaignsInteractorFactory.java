/*
 * Turns InteractorsModule.provideCampaignsInteractor into a Factory for ICampaignsInteractor. get
 * calls the module method every time and does not keep the instance it returns.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InteractorsModule_ProvideCampaignsInteractorFactory implements Factory<ICampaignsInteractor> {
  private final InteractorsModule module;

  public InteractorsModule_ProvideCampaignsInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  @Override
  public ICampaignsInteractor get() {
    return provideCampaignsInteractor(module);
  }

  public static InteractorsModule_ProvideCampaignsInteractorFactory create(
      InteractorsModule module) {
    return new InteractorsModule_ProvideCampaignsInteractorFactory(module);
  }

  public static ICampaignsInteractor provideCampaignsInteractor(InteractorsModule instance) {
    // Throws a NullPointerException if the module yields null, so anything that depends on an
    // ICampaignsInteractor never sees null.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignsInteractor());
  }
}
