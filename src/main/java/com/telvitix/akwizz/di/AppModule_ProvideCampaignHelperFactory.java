/*
 * Supplies an ICampaignsHelper by calling provideCampaignHelper on the AppModule passed to the
 * constructor. The factory itself caches nothing, so each get() asks the module again.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCampaignHelperFactory implements Provider<ICampaignsHelper> {
  private final AppModule module;

  public AppModule_ProvideCampaignHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ICampaignsHelper get() {
    return provideCampaignHelper(module);
  }

  public static AppModule_ProvideCampaignHelperFactory create(AppModule module) {
    return new AppModule_ProvideCampaignHelperFactory(module);
  }

  /**
   * Static path to the same helper; if the module returns null, an exception is thrown so callers
   * never see a null helper.
   */
  public static ICampaignsHelper provideCampaignHelper(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignHelper());
  }
}
