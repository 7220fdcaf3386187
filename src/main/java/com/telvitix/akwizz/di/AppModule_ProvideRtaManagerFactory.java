/*
 * Supplies an AdsManager by calling the AppModule's provideRtaManager method. The factory stores
 * nothing, so each get() delegates to the module again.
 */
package com.telvitix.akwizz.di;

import dagger.internal.Preconditions;

import de.zalvatra.ads.AdsManager;

import javax.inject.Provider;

public final class AppModule_ProvideRtaManagerFactory implements Provider<AdsManager> {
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

  /**
   * A null result from the module is rejected with an exception rather than returned.
   */
  public static AdsManager provideRtaManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRtaManager());
  }
}
