/*
 * Supplies an AdsManager through AppModule.provideRtaManager, calling the module anew on every
 * get.
 */
package com.telvitix.akwizz.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.zalvatra.ads.AdsManager;

public final class AppModule_ProvideRtaManagerFactory implements Factory<AdsManager> {
  private final AppModule module;

  public AppModule_ProvideRtaManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AdsManager get() {
    return provideRtaManager(module);
  }

  public static AppModule_ProvideRtaManagerFactory create(AppModule module) {
    return new AppModule_ProvideRtaManagerFactory(module);
  }

  public static AdsManager provideRtaManager(AppModule instance) {
    // Rejects a null AdsManager from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRtaManager());
  }
}
