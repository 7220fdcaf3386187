/*
 * Builds a JukeboxViewModelFactory from a campaigns use case and an ads manager. get resolves both
 * providers on each call, and newInstance does the construction.
 */
package com.telvitix.akwizz.challengescreen.challenges.jukebox;

import com.telvitix.akwizz.domain.ICampaignsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.zalvatra.ads.AdsManager;

public final class JukeboxViewModelFactory_Factory implements Factory<JukeboxViewModelFactory> {
  private final Provider<ICampaignsUseCase> useCaseProvider;

  private final Provider<AdsManager> adsManagerProvider;

  public JukeboxViewModelFactory_Factory(Provider<ICampaignsUseCase> useCaseProvider,
      Provider<AdsManager> adsManagerProvider) {
    this.useCaseProvider = useCaseProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  @Override
  public JukeboxViewModelFactory get() {
    // Resolves the use case before the ads manager. A throwing provider aborts get before any
    // factory exists.
    return newInstance(useCaseProvider.get(), adsManagerProvider.get());
  }

  public static JukeboxViewModelFactory_Factory create(Provider<ICampaignsUseCase> useCaseProvider,
      Provider<AdsManager> adsManagerProvider) {
    return new JukeboxViewModelFactory_Factory(useCaseProvider, adsManagerProvider);
  }

  /**
   * The parameter order here must match the JukeboxViewModelFactory constructor.
   */
  public static JukeboxViewModelFactory newInstance(ICampaignsUseCase useCase,
      AdsManager adsManager) {
    return new JukeboxViewModelFactory(useCase, adsManager);
  }
}
