/*
 * Produces an ICampaignsHelper from the stored AppModule's provideCampaignHelper each time get
 * runs; this class keeps no instance of its own.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCampaignHelperFactory implements Factory<ICampaignsHelper> {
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

  public static ICampaignsHelper provideCampaignHelper(AppModule instance) {
    // A null from provideCampaignHelper throws a NullPointerException, so consumers never receive
    // a null helper.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignHelper());
  }
}
