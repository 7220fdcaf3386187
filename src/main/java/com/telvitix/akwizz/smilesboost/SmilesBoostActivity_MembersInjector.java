/*
 * Sets a SmilesBoostActivity's adsManager and viewModelFactory fields for Dagger. create and the
 * constructor only store the two providers, and nothing is fetched until injectMembers runs. That
 * call asks each provider for a value and passes it to a static setter that assigns the field
 * directly. The setters can also be used alone to place chosen values.
 */
package com.telvitix.akwizz.smilesboost;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.zalvatra.ads.AdsManager;

public final class SmilesBoostActivity_MembersInjector implements MembersInjector<SmilesBoostActivity> {
  private final Provider<AdsManager> adsManagerProvider;

  private final Provider<SmilesBoostViewModelFactory> viewModelFactoryProvider;

  public SmilesBoostActivity_MembersInjector(Provider<AdsManager> adsManagerProvider,
      Provider<SmilesBoostViewModelFactory> viewModelFactoryProvider) {
    this.adsManagerProvider = adsManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SmilesBoostActivity> create(
      Provider<AdsManager> adsManagerProvider,
      Provider<SmilesBoostViewModelFactory> viewModelFactoryProvider) {
    return new SmilesBoostActivity_MembersInjector(adsManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SmilesBoostActivity instance) {
    // The ads manager is fetched and assigned before the view model factory, and both providers
    // are queried again on every injection call.
    injectAdsManager(instance, adsManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAdsManager(SmilesBoostActivity instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }

  public static void injectViewModelFactory(SmilesBoostActivity instance,
      SmilesBoostViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
