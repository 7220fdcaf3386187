/*
 * Fills a FragmentDetailedTransaction's factory and adsManager fields for Dagger. The injector
 * keeps one provider per field. injectMembers pulls a value from each provider when it is called
 * and routes it through a static setter that writes the fragment's field directly. The factory has
 * the same SmilesOverviewViewModelFactory type that the transactions list fragment receives.
 */
package com.telvitix.akwizz.smilesscreen;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.zalvatra.ads.AdsManager;

public final class FragmentDetailedTransaction_MembersInjector implements MembersInjector<FragmentDetailedTransaction> {
  private final Provider<SmilesOverviewViewModelFactory> factoryProvider;

  private final Provider<AdsManager> adsManagerProvider;

  public FragmentDetailedTransaction_MembersInjector(
      Provider<SmilesOverviewViewModelFactory> factoryProvider,
      Provider<AdsManager> adsManagerProvider) {
    this.factoryProvider = factoryProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  public static MembersInjector<FragmentDetailedTransaction> create(
      Provider<SmilesOverviewViewModelFactory> factoryProvider,
      Provider<AdsManager> adsManagerProvider) {
    return new FragmentDetailedTransaction_MembersInjector(factoryProvider, adsManagerProvider);
  }

  @Override
  public void injectMembers(FragmentDetailedTransaction instance) {
    // The view model factory is assigned before the ads manager, and both come from fresh provider
    // calls on each injection.
    injectFactory(instance, factoryProvider.get());
    injectAdsManager(instance, adsManagerProvider.get());
  }

  public static void injectFactory(FragmentDetailedTransaction instance,
      SmilesOverviewViewModelFactory factory) {
    instance.factory = factory;
  }

  public static void injectAdsManager(FragmentDetailedTransaction instance,
      AdsManager adsManager) {
    instance.adsManager = adsManager;
  }
}
