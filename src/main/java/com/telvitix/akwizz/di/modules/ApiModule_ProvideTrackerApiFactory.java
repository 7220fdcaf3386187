/*
 * Gives out a Tracker by calling provideTrackerApi on the stored ApiModule each time get is
 * invoked; no result is kept.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideTrackerApiFactory implements Factory<Tracker> {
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

  public static Tracker provideTrackerApi(ApiModule instance) {
    // The null check turns a missing Tracker into an immediate NullPointerException at the point
    // of provision.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackerApi());
  }
}
