/*
 * Fills four fields of an existing HomeActivity rather than constructing one. The activity must
 * therefore exist before injectMembers is called and should not read those fields earlier.
 * injectMembers asks each provider once and assigns the values through the static inject methods
 * in a fixed order: view model factory, campaigns helper, user model, ads manager. The static
 * methods write the fields directly, so those fields must stay reachable from this package.
 */
package com.telvitix.akwizz.homescreen;

import com.telvitix.akwizz.IUserModel;
import com.telvitix.akwizz.challengescreen.challenges.ICampaignsHelper;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.zalvatra.ads.AdsManager;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomeViewModelFactory> viewModelFactoryProvider;

  private final Provider<ICampaignsHelper> campaignsHelperProvider;

  private final Provider<IUserModel> userModelProvider;

  private final Provider<AdsManager> adsManagerProvider;

  public HomeActivity_MembersInjector(
      Provider<HomeViewModelFactory> viewModelFactoryProvider,
      Provider<ICampaignsHelper> campaignsHelperProvider,
      Provider<IUserModel> userModelProvider,
      Provider<AdsManager> adsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.campaignsHelperProvider = campaignsHelperProvider;
    this.userModelProvider = userModelProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomeViewModelFactory> viewModelFactoryProvider,
      Provider<ICampaignsHelper> campaignsHelperProvider,
      Provider<IUserModel> userModelProvider,
      Provider<AdsManager> adsManagerProvider) {
    return new HomeActivity_MembersInjector(viewModelFactoryProvider, campaignsHelperProvider, userModelProvider, adsManagerProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCampaignsHelper(instance, campaignsHelperProvider.get());
    injectUserModel(instance, userModelProvider.get());
    injectAdsManager(instance, adsManagerProvider.get());
  }

  public static void injectViewModelFactory(HomeActivity instance,
      HomeViewModelFactory viewModelFactory) {
    // No null check: whatever value is passed, null included, is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCampaignsHelper(HomeActivity instance,
      ICampaignsHelper campaignsHelper) {
    instance.campaignsHelper = campaignsHelper;
  }

  public static void injectUserModel(HomeActivity instance, IUserModel userModel) {
    instance.userModel = userModel;
  }

  public static void injectAdsManager(HomeActivity instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }
}
