/*
 * Wraps an ApiModule and yields a CampaignsApi on every get by delegating to the module's
 * provideCampaignsApi.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.CampaignsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideCampaignsApiFactory implements Factory<CampaignsApi> {
  private final ApiModule module;

  public ApiModule_ProvideCampaignsApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public CampaignsApi get() {
    return provideCampaignsApi(module);
  }

  public static ApiModule_ProvideCampaignsApiFactory create(ApiModule module) {
    return new ApiModule_ProvideCampaignsApiFactory(module);
  }

  public static CampaignsApi provideCampaignsApi(ApiModule instance) {
    // A null result from the module fails at once with a NullPointerException instead of being
    // passed on to whatever injects it.
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignsApi());
  }
}
