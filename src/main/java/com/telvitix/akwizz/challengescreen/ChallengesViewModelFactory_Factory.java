/*
 * Builds a ChallengesViewModelFactory from a single campaigns use case. get resolves the provider
 * on every call and passes the result to newInstance, which can also be called directly when an
 * instance is already in hand.
 */
package com.telvitix.akwizz.challengescreen;

import com.telvitix.akwizz.domain.ICampaignsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChallengesViewModelFactory_Factory implements Factory<ChallengesViewModelFactory> {
  private final Provider<ICampaignsUseCase> useCaseProvider;

  public ChallengesViewModelFactory_Factory(Provider<ICampaignsUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ChallengesViewModelFactory get() {
    return newInstance(useCaseProvider.get());
  }

  public static ChallengesViewModelFactory_Factory create(
      Provider<ICampaignsUseCase> useCaseProvider) {
    return new ChallengesViewModelFactory_Factory(useCaseProvider);
  }

  public static ChallengesViewModelFactory newInstance(ICampaignsUseCase useCase) {
    return new ChallengesViewModelFactory(useCase);
  }
}
