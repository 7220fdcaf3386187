/*
 * Builds an ExpandedDeckViewModelFactory from six dependencies: the notifications and user
 * interactors, a campaigns use case, storage, a REST API and an ads manager. The constructor
 * stores the six providers, and they are resolved only when get is called. get passes their values
 * to newInstance, which calls the view-model factory's constructor. newInstance can also be called
 * on its own with ready objects, which skips the providers entirely.
 */
package com.telvitix.akwizz.homescreen.expanded_deck;

import com.telvitix.akwizz.data.api.IRestApi;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.ICampaignsUseCase;
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.zalvatra.ads.AdsManager;

public final class ExpandedDeckViewModelFactory_Factory implements Factory<ExpandedDeckViewModelFactory> {
  private final Provider<INotificationsInteractor> notificationsInteractorProvider;

  private final Provider<IUserInteractor> userInteractorProvider;

  private final Provider<ICampaignsUseCase> useCaseProvider;

  private final Provider<IStorage> storageProvider;

  private final Provider<IRestApi> restApiProvider;

  private final Provider<AdsManager> adsManagerProvider;

  public ExpandedDeckViewModelFactory_Factory(
      Provider<INotificationsInteractor> notificationsInteractorProvider,
      Provider<IUserInteractor> userInteractorProvider,
      Provider<ICampaignsUseCase> useCaseProvider, Provider<IStorage> storageProvider,
      Provider<IRestApi> restApiProvider, Provider<AdsManager> adsManagerProvider) {
    this.notificationsInteractorProvider = notificationsInteractorProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.useCaseProvider = useCaseProvider;
    this.storageProvider = storageProvider;
    this.restApiProvider = restApiProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  @Override
  public ExpandedDeckViewModelFactory get() {
    // Java evaluates arguments left to right, so the providers are resolved in
    // constructor-parameter order, notifications interactor first and ads manager last. A provider
    // that throws stops the chain before the later ones are reached, and each get call constructs
    // a new ExpandedDeckViewModelFactory.
    return newInstance(notificationsInteractorProvider.get(), userInteractorProvider.get(), useCaseProvider.get(), storageProvider.get(), restApiProvider.get(), adsManagerProvider.get());
  }

  public static ExpandedDeckViewModelFactory_Factory create(
      Provider<INotificationsInteractor> notificationsInteractorProvider,
      Provider<IUserInteractor> userInteractorProvider,
      Provider<ICampaignsUseCase> useCaseProvider, Provider<IStorage> storageProvider,
      Provider<IRestApi> restApiProvider, Provider<AdsManager> adsManagerProvider) {
    return new ExpandedDeckViewModelFactory_Factory(notificationsInteractorProvider, userInteractorProvider, useCaseProvider, storageProvider, restApiProvider, adsManagerProvider);
  }

  /**
   * No null check is made here, so whatever is passed goes straight to the constructor in this
   * positional order.
   */
  public static ExpandedDeckViewModelFactory newInstance(
      INotificationsInteractor notificationsInteractor, IUserInteractor userInteractor,
      ICampaignsUseCase useCase, IStorage storage, IRestApi restApi, AdsManager adsManager) {
    return new ExpandedDeckViewModelFactory(notificationsInteractor, userInteractor, useCase, storage, restApi, adsManager);
  }
}
