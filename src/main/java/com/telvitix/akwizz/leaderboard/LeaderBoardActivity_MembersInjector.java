/*
 * Fills a LeaderBoardActivity's viewModelFactory field after the activity exists. The provider
 * captured at construction is queried on each injectMembers call, and its value is written through
 * the static setter.
 */
package com.telvitix.akwizz.leaderboard;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LeaderBoardActivity_MembersInjector implements MembersInjector<LeaderBoardActivity> {
  private final Provider<LeaderboardViewModelFactory> viewModelFactoryProvider;

  public LeaderBoardActivity_MembersInjector(Provider<LeaderboardViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LeaderBoardActivity> create(Provider<LeaderboardViewModelFactory> viewModelFactoryProvider) {
    return new LeaderBoardActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LeaderBoardActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(LeaderBoardActivity instance,
      LeaderboardViewModelFactory viewModelFactory) {
    // This is a plain field write with no null check, so the field must be reachable from this
    // package, and a null from the provider is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }
}
