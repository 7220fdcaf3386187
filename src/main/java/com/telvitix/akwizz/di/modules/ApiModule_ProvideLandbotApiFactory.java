/*
 * Provides a RewardshopApi from the stored ApiModule's provideLandbotApi; each get call goes back
 * to the module.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.RewardshopApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideLandbotApiFactory implements Factory<RewardshopApi> {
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

  public static RewardshopApi provideLandbotApi(ApiModule instance) {
    // The static form lets callers supply any ApiModule; a null result throws a
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideLandbotApi());
  }
}
