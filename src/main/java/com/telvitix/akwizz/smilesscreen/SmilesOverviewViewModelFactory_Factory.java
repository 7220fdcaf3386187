/*
 * Creates SmilesOverviewViewModelFactory objects for Dagger from three domain dependencies: a user
 * use case, a campaigns use case and a user interactor. The instance keeps one provider per
 * dependency. get() draws a value from each provider and forwards them to newInstance, which calls
 * the constructor, so each get() yields a separate factory object. create only wraps the
 * providers.
 */
package com.telvitix.akwizz.smilesscreen;

import com.telvitix.akwizz.domain.ICampaignsUseCase;
import com.telvitix.akwizz.domain.IUserUseCase;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SmilesOverviewViewModelFactory_Factory implements Factory<SmilesOverviewViewModelFactory> {
  private final Provider<IUserUseCase> userUseCaseProvider;

  private final Provider<ICampaignsUseCase> campaignUseCaseProvider;

  private final Provider<IUserInteractor> userInteractorProvider;

  public SmilesOverviewViewModelFactory_Factory(Provider<IUserUseCase> userUseCaseProvider,
      Provider<ICampaignsUseCase> campaignUseCaseProvider,
      Provider<IUserInteractor> userInteractorProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.campaignUseCaseProvider = campaignUseCaseProvider;
    this.userInteractorProvider = userInteractorProvider;
  }

  @Override
  public SmilesOverviewViewModelFactory get() {
    // Arguments are fetched left to right in constructor order: user use case, campaigns use case,
    // user interactor. A provider that throws stops creation before the constructor runs.
    return newInstance(userUseCaseProvider.get(), campaignUseCaseProvider.get(), userInteractorProvider.get());
  }

  public static SmilesOverviewViewModelFactory_Factory create(
      Provider<IUserUseCase> userUseCaseProvider,
      Provider<ICampaignsUseCase> campaignUseCaseProvider,
      Provider<IUserInteractor> userInteractorProvider) {
    return new SmilesOverviewViewModelFactory_Factory(userUseCaseProvider, campaignUseCaseProvider, userInteractorProvider);
  }

  public static SmilesOverviewViewModelFactory newInstance(IUserUseCase userUseCase,
      ICampaignsUseCase campaignUseCase, IUserInteractor userInteractor) {
    return new SmilesOverviewViewModelFactory(userUseCase, campaignUseCase, userInteractor);
  }
}
