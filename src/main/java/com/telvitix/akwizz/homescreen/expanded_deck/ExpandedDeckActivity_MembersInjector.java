/*
 * Fills the two dependency fields of an ExpandedDeckActivity from providers the injector holds.
 * The constructor or create stores the providers. injectMembers then asks each provider for a
 * value, the view-model factory first and the campaigns helper second, and hands each value to a
 * static setter that writes the activity's field directly.
 */
package com.telvitix.akwizz.homescreen.expanded_deck;

import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ExpandedDeckActivity_MembersInjector implements MembersInjector<ExpandedDeckActivity> {
  private final Provider<ExpandedDeckViewModelFactory> viewModelFactoryProvider;

  private final Provider<ICampaignsHelper> campaignsHelperProvider;

  public ExpandedDeckActivity_MembersInjector(
      Provider<ExpandedDeckViewModelFactory> viewModelFactoryProvider,
      Provider<ICampaignsHelper> campaignsHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.campaignsHelperProvider = campaignsHelperProvider;
  }

  public static MembersInjector<ExpandedDeckActivity> create(
      Provider<ExpandedDeckViewModelFactory> viewModelFactoryProvider,
      Provider<ICampaignsHelper> campaignsHelperProvider) {
    return new ExpandedDeckActivity_MembersInjector(
        viewModelFactoryProvider, campaignsHelperProvider);
  }

  @Override
  public void injectMembers(ExpandedDeckActivity instance) {
    // The providers are queried on every injectMembers call, not when the injector is built, so
    // each call gets whatever the bindings return at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCampaignsHelper(instance, campaignsHelperProvider.get());
  }

  public static void injectViewModelFactory(
      ExpandedDeckActivity instance, ExpandedDeckViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCampaignsHelper(
      ExpandedDeckActivity instance, ICampaignsHelper campaignsHelper) {
    instance.campaignsHelper = campaignsHelper;
  }
}
