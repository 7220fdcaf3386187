/*
 * Supplies a CampaignsApi through the ApiModule held from construction. Nothing is cached here, so
 * every get() call goes back to the module's provideCampaignsApi.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.api.CampaignsApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideCampaignsApiFactory implements Provider<CampaignsApi> {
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

  /**
   * A null return from the module is turned into an exception, so callers never receive a null
   * CampaignsApi.
   */
  public static CampaignsApi provideCampaignsApi(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCampaignsApi());
  }
}
