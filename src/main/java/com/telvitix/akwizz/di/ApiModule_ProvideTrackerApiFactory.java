/*
 * Supplies a Tracker by calling provideTrackerApi on the ApiModule held since construction. The
 * factory keeps no result, so each get() delegates again.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.api.Tracker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideTrackerApiFactory implements Provider<Tracker> {
  private final ApiModule module;

  public ApiModule_ProvideTrackerApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Tracker get() {
    return provideTrackerApi(module);
  }

  public static ApiModule_ProvideTrackerApiFactory create(ApiModule module) {
    return new ApiModule_ProvideTrackerApiFactory(module);
  }

  /**
   * Usable without a factory instance; a null from the module is rejected with an exception.
   */
  public static Tracker provideTrackerApi(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrackerApi());
  }
}
