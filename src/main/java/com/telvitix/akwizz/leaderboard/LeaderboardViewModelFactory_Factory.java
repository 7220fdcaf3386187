/*
 * Builds a LeaderboardViewModelFactory on demand. get pulls an IUserInteractor from the captured
 * provider and hands it to newInstance, which calls the factory's constructor.
 */
package com.telvitix.akwizz.leaderboard;

import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LeaderboardViewModelFactory_Factory implements Factory<LeaderboardViewModelFactory> {
  private final Provider<IUserInteractor> interactorProvider;

  public LeaderboardViewModelFactory_Factory(Provider<IUserInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public LeaderboardViewModelFactory get() {
    return newInstance(interactorProvider.get());
  }

  public static LeaderboardViewModelFactory_Factory create(
      Provider<IUserInteractor> interactorProvider) {
    return new LeaderboardViewModelFactory_Factory(interactorProvider);
  }

  /**
   * Being static, this lets callers that already hold an interactor build the factory without
   * wrapping it in a provider.
   */
  public static LeaderboardViewModelFactory newInstance(IUserInteractor interactor) {
    return new LeaderboardViewModelFactory(interactor);
  }
}
