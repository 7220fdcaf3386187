/*
 * Fills a challenges activity's view model factory and ads manager fields. create keeps one
 * provider for each, and injectMembers resolves both and passes them to two static helpers that
 * write the fields directly.
 */
package com.telvitix.akwizz.challengescreen;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.zalvatra.ads.AdsManager;

public final class ChallengesActivity_MembersInjector
    implements MembersInjector<ChallengesActivity> {
  private final Provider<ChallengesViewModelFactory> viewModelFactoryProvider;

  private final Provider<AdsManager> adsManagerProvider;

  public ChallengesActivity_MembersInjector(
      Provider<ChallengesViewModelFactory> viewModelFactoryProvider,
      Provider<AdsManager> adsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  public static MembersInjector<ChallengesActivity> create(
      Provider<ChallengesViewModelFactory> viewModelFactoryProvider,
      Provider<AdsManager> adsManagerProvider) {
    return new ChallengesActivity_MembersInjector(viewModelFactoryProvider, adsManagerProvider);
  }

  @Override
  public void injectMembers(ChallengesActivity instance) {
    // The view model factory is resolved and set before the ads manager. If the ads manager
    // provider fails, the factory field is already assigned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAdsManager(instance, adsManagerProvider.get());
  }

  public static void injectViewModelFactory(ChallengesActivity instance,
      ChallengesViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Plain assignment with no null check. It can also be called on its own to set just this field.
   */
  public static void injectAdsManager(ChallengesActivity instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }
}
