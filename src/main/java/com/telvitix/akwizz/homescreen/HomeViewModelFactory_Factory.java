/*
 * Builds a HomeViewModelFactory by calling its constructor with eight dependencies, starting with
 * the Android Application. get() asks each provider once, in constructor parameter order, and
 * returns a new HomeViewModelFactory object on every call. The constructor and create only keep
 * provider references, so no dependency is resolved until get(). The HomeActivity members injector
 * takes its view model factory from a Provider of this type. When that provider is backed by this
 * factory, the object it builds ends up in HomeActivity.viewModelFactory.
 */
package com.telvitix.akwizz.homescreen;

import android.app.Application;

import com.telvitix.akwizz.IUserModel;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.ICampaignsUseCase;
import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor;
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.zalvatra.ads.AdsManager;

public final class HomeViewModelFactory_Factory implements Factory<HomeViewModelFactory> {
  /**
   * Supplies the Application passed as the constructor's first argument.
   */
  private final Provider<Application> appProvider;

  private final Provider<IUserInteractor> userInteractorProvider;

  private final Provider<ICampaignsInteractor> campaignsInteractorProvider;

  private final Provider<INotificationsInteractor> notificationsInteractorProvider;

  /**
   * Supplies the ICampaignsUseCase, stored under the shorter name useCase to match the
   * constructor's parameter name.
   */
  private final Provider<ICampaignsUseCase> useCaseProvider;

  private final Provider<IUserModel> userModelProvider;

  private final Provider<IStorage> storageProvider;

  private final Provider<AdsManager> adsManagerProvider;

  public HomeViewModelFactory_Factory(
      Provider<Application> appProvider,
      Provider<IUserInteractor> userInteractorProvider,
      Provider<ICampaignsInteractor> campaignsInteractorProvider,
      Provider<INotificationsInteractor> notificationsInteractorProvider,
      Provider<ICampaignsUseCase> useCaseProvider,
      Provider<IUserModel> userModelProvider,
      Provider<IStorage> storageProvider,
      Provider<AdsManager> adsManagerProvider) {
    this.appProvider = appProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.campaignsInteractorProvider = campaignsInteractorProvider;
    this.notificationsInteractorProvider = notificationsInteractorProvider;
    this.useCaseProvider = useCaseProvider;
    this.userModelProvider = userModelProvider;
    this.storageProvider = storageProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  @Override
  public HomeViewModelFactory get() {
    // Providers are asked left to right. If one throws, the ones after it are not asked and no
    // factory is built.
    return newInstance(appProvider.get(), userInteractorProvider.get(), campaignsInteractorProvider.get(), notificationsInteractorProvider.get(), useCaseProvider.get(), userModelProvider.get(), storageProvider.get(), adsManagerProvider.get());
  }

  public static HomeViewModelFactory_Factory create(
      Provider<Application> appProvider,
      Provider<IUserInteractor> userInteractorProvider,
      Provider<ICampaignsInteractor> campaignsInteractorProvider,
      Provider<INotificationsInteractor> notificationsInteractorProvider,
      Provider<ICampaignsUseCase> useCaseProvider,
      Provider<IUserModel> userModelProvider,
      Provider<IStorage> storageProvider,
      Provider<AdsManager> adsManagerProvider) {
    return new HomeViewModelFactory_Factory(appProvider, userInteractorProvider, campaignsInteractorProvider, notificationsInteractorProvider, useCaseProvider, userModelProvider, storageProvider, adsManagerProvider);
  }

  /**
   * Takes already resolved values, so a caller holding all eight can build the view model factory
   * without any providers; no null check is applied to them.
   */
  public static HomeViewModelFactory newInstance(Application app,
      IUserInteractor userInteractor, ICampaignsInteractor campaignsInteractor,
      INotificationsInteractor notificationsInteractor, ICampaignsUseCase useCase,
      IUserModel userModel, IStorage storage, AdsManager adsManager) {
    return new HomeViewModelFactory(app, userInteractor, campaignsInteractor, notificationsInteractor, useCase, userModel, storage, adsManager);
  }
}
