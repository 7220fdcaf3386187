/*
 * Supplies a SettingsActivity with its AdsManager through Dagger's MembersInjector contract. Each
 * injectMembers call pulls one value from the stored provider and passes it to the static
 * injectAdsManager, which assigns the activity's field directly and can also be called alone.
 */
package com.telvitix.akwizz.settings;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.zalvatra.ads.AdsManager;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<AdsManager> adsManagerProvider;

  public SettingsActivity_MembersInjector(Provider<AdsManager> adsManagerProvider) {
    this.adsManagerProvider = adsManagerProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<AdsManager> adsManagerProvider) {
    return new SettingsActivity_MembersInjector(adsManagerProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    injectAdsManager(instance, adsManagerProvider.get());
  }

  public static void injectAdsManager(SettingsActivity instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }
}
