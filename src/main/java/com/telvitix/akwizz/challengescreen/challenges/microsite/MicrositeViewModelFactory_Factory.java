/*
 * Builds a MicrositeViewModelFactory from a campaigns use case, a user interactor and a storage;
 * it is the only view model factory here that takes storage. get resolves the three providers in
 * that order on every call and passes them to newInstance.
 */
package com.telvitix.akwizz.challengescreen.challenges.microsite;

import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.ICampaignsUseCase;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MicrositeViewModelFactory_Factory implements Factory<MicrositeViewModelFactory> {
  private final Provider<ICampaignsUseCase> useCaseProvider;

  private final Provider<IUserInteractor> interactorProvider;

  private final Provider<IStorage> storageProvider;

  /**
   * Construction just stores the providers, so creating this factory object resolves none of them.
   */
  public MicrositeViewModelFactory_Factory(Provider<ICampaignsUseCase> useCaseProvider,
      Provider<IUserInteractor> interactorProvider, Provider<IStorage> storageProvider) {
    this.useCaseProvider = useCaseProvider;
    this.interactorProvider = interactorProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public MicrositeViewModelFactory get() {
    return newInstance(useCaseProvider.get(), interactorProvider.get(), storageProvider.get());
  }

  public static MicrositeViewModelFactory_Factory create(
      Provider<ICampaignsUseCase> useCaseProvider, Provider<IUserInteractor> interactorProvider,
      Provider<IStorage> storageProvider) {
    return new MicrositeViewModelFactory_Factory(useCaseProvider, interactorProvider, storageProvider);
  }

  /**
   * The argument order must follow the MicrositeViewModelFactory constructor. Callers that already
   * hold the instances can use this without providers.
   */
  public static MicrositeViewModelFactory newInstance(ICampaignsUseCase useCase,
      IUserInteractor interactor, IStorage storage) {
    return new MicrositeViewModelFactory(useCase, interactor, storage);
  }
}
