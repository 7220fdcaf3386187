/*
 * Fills an OnboardingActivity's viewModelFactory and adsManager fields from two providers captured
 * at construction. injectMembers queries both providers on each call and passes the values to the
 * two static setters. Each setter can also be called alone to set one field.
 */
package com.telvitix.akwizz.onboarding;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.zalvatra.ads.AdsManager;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<OnboardingViewModelFactory> viewModelFactoryProvider;

  private final Provider<AdsManager> adsManagerProvider;

  public OnboardingActivity_MembersInjector(
      Provider<OnboardingViewModelFactory> viewModelFactoryProvider,
      Provider<AdsManager> adsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<OnboardingViewModelFactory> viewModelFactoryProvider,
      Provider<AdsManager> adsManagerProvider) {
    return new OnboardingActivity_MembersInjector(viewModelFactoryProvider, adsManagerProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // The view model factory is resolved and stored before the ads manager. If the ads provider
    // throws, the activity keeps the new factory but its adsManager is not set by this call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAdsManager(instance, adsManagerProvider.get());
  }

  public static void injectViewModelFactory(OnboardingActivity instance,
      OnboardingViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAdsManager(OnboardingActivity instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }
}
