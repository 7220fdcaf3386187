/*
 * Fills a RetentionCalendarDialog's viewModelProvider and adsManager fields from two providers
 * captured at construction. injectMembers resolves both on each call and routes them through the
 * two static setters.
 */
package com.telvitix.akwizz.retention_calendar;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.zalvatra.ads.AdsManager;

public final class RetentionCalendarDialog_MembersInjector implements MembersInjector<RetentionCalendarDialog> {
  /**
   * Yields a RetentionCalendarViewModelFactory, which injectViewModelProvider stores in the
   * dialog's viewModelProvider field.
   */
  private final Provider<RetentionCalendarViewModelFactory> viewModelProvider;

  private final Provider<AdsManager> adsManagerProvider;

  public RetentionCalendarDialog_MembersInjector(
      Provider<RetentionCalendarViewModelFactory> viewModelProvider,
      Provider<AdsManager> adsManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  public static MembersInjector<RetentionCalendarDialog> create(
      Provider<RetentionCalendarViewModelFactory> viewModelProvider,
      Provider<AdsManager> adsManagerProvider) {
    return new RetentionCalendarDialog_MembersInjector(viewModelProvider, adsManagerProvider);
  }

  @Override
  public void injectMembers(RetentionCalendarDialog instance) {
    // The view model factory is stored before the ads manager is resolved, so an exception from
    // the ads provider leaves the dialog with only the first field set.
    injectViewModelProvider(instance, viewModelProvider.get());
    injectAdsManager(instance, adsManagerProvider.get());
  }

  public static void injectViewModelProvider(RetentionCalendarDialog instance,
      RetentionCalendarViewModelFactory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectAdsManager(RetentionCalendarDialog instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }
}
