/*
 * Supplies a RewardshopApi by calling the ApiModule's provideLandbotApi method. The factory holds
 * no instance, so each get() delegates to the module again.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.api.RewardshopApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideLandbotApiFactory implements Provider<RewardshopApi> {
  private final ApiModule module;

  public ApiModule_ProvideLandbotApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public RewardshopApi get() {
    return provideLandbotApi(module);
  }

  public static ApiModule_ProvideLandbotApiFactory create(ApiModule module) {
    return new ApiModule_ProvideLandbotApiFactory(module);
  }

  /**
   * Rejects a null from the module with an exception instead of returning it to the caller.
   */
  public static RewardshopApi provideLandbotApi(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLandbotApi());
  }
}
