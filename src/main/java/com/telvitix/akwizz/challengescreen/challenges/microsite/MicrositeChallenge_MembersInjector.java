/*
 * Fills a microsite challenge's ads manager and view model factory fields. create holds one
 * provider per field, and injectMembers resolves them and writes each through a static helper.
 */
package com.telvitix.akwizz.challengescreen.challenges.microsite;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.zalvatra.ads.AdsManager;

public final class MicrositeChallenge_MembersInjector
    implements MembersInjector<MicrositeChallenge> {
  private final Provider<AdsManager> adsManagerProvider;

  private final Provider<MicrositeViewModelFactory> viewModelFactoryProvider;

  public MicrositeChallenge_MembersInjector(Provider<AdsManager> adsManagerProvider,
      Provider<MicrositeViewModelFactory> viewModelFactoryProvider) {
    this.adsManagerProvider = adsManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MicrositeChallenge> create(Provider<AdsManager> adsManagerProvider,
      Provider<MicrositeViewModelFactory> viewModelFactoryProvider) {
    return new MicrositeChallenge_MembersInjector(adsManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MicrositeChallenge instance) {
    // Unlike the other injectors here, this one sets the ads manager first and the view model
    // factory second. A failing factory provider leaves only the ads manager assigned.
    injectAdsManager(instance, adsManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAdsManager(MicrositeChallenge instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }

  public static void injectViewModelFactory(MicrositeChallenge instance,
      MicrositeViewModelFactory viewModelFactory) {
    // Assigns without a null check. The field must be reachable from this package for the direct
    // write to compile.
    instance.viewModelFactory = viewModelFactory;
  }
}
