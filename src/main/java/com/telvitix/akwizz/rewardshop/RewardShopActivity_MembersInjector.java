/*
 * Fills a RewardShopActivity's viewModelFactory and userModel fields through Dagger's
 * MembersInjector contract. The viewModelFactory field takes a LeaderboardViewModelFactory from
 * the leaderboard package. The injector only stores two providers. Each injectMembers call asks
 * both providers for a value at that moment and passes each to a static setter that writes the
 * activity's field directly. The factory is set before the user model, and the static setters can
 * also assign chosen values without providers.
 */
package com.telvitix.akwizz.rewardshop;

import com.telvitix.akwizz.IUserModel;
import com.telvitix.akwizz.leaderboard.LeaderboardViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class RewardShopActivity_MembersInjector implements MembersInjector<RewardShopActivity> {
  private final Provider<LeaderboardViewModelFactory> viewModelFactoryProvider;

  private final Provider<IUserModel> userModelProvider;

  public RewardShopActivity_MembersInjector(
      Provider<LeaderboardViewModelFactory> viewModelFactoryProvider,
      Provider<IUserModel> userModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userModelProvider = userModelProvider;
  }

  public static MembersInjector<RewardShopActivity> create(
      Provider<LeaderboardViewModelFactory> viewModelFactoryProvider,
      Provider<IUserModel> userModelProvider) {
    return new RewardShopActivity_MembersInjector(viewModelFactoryProvider, userModelProvider);
  }

  @Override
  public void injectMembers(RewardShopActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserModel(instance, userModelProvider.get());
  }

  public static void injectViewModelFactory(RewardShopActivity instance,
      LeaderboardViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUserModel(RewardShopActivity instance, IUserModel userModel) {
    instance.userModel = userModel;
  }
}
