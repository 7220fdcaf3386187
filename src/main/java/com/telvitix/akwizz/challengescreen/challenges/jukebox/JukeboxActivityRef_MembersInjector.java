/*
 * Fills the jukebox screen's view model factory and ads manager fields. injectMembers resolves one
 * provider per field and writes each through its own static helper.
 */
package com.telvitix.akwizz.challengescreen.challenges.jukebox;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.zalvatra.ads.AdsManager;

public final class JukeboxActivityRef_MembersInjector
    implements MembersInjector<JukeboxActivityRef> {
  private final Provider<JukeboxViewModelFactory> viewModelFactoryProvider;

  private final Provider<AdsManager> adsManagerProvider;

  public JukeboxActivityRef_MembersInjector(
      Provider<JukeboxViewModelFactory> viewModelFactoryProvider,
      Provider<AdsManager> adsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  public static MembersInjector<JukeboxActivityRef> create(
      Provider<JukeboxViewModelFactory> viewModelFactoryProvider,
      Provider<AdsManager> adsManagerProvider) {
    return new JukeboxActivityRef_MembersInjector(viewModelFactoryProvider, adsManagerProvider);
  }

  @Override
  public void injectMembers(JukeboxActivityRef instance) {
    // Sets the factory first, then the ads manager. Each injectMembers call asks both providers
    // again rather than reusing earlier results.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAdsManager(instance, adsManagerProvider.get());
  }

  public static void injectViewModelFactory(JukeboxActivityRef instance,
      JukeboxViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAdsManager(JukeboxActivityRef instance, AdsManager adsManager) {
    // JukeboxViewModelFactory also takes an AdsManager in its constructor. Whether that one and
    // this field are the same object depends on how the AdsManager binding is scoped.
    instance.adsManager = adsManager;
  }
}
