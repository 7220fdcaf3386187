/*
 * Supplies DeveloperFragment's ads manager, user interactor and user model. The constructor, or
 * create, stores one Provider per field. injectMembers then takes a value from each provider and
 * writes it into the fragment through the static inject methods, each of which sets one field.
 */
package com.telvitix.akwizz.userscreen.settings;

import com.telvitix.akwizz.IUserModel;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import de.zalvatra.ads.AdsManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the developer settings' adsManager, userInteractor and userModel fields. They are assigned
 * directly, so they must stay non-private.
 */
public final class DeveloperFragment_MembersInjector implements MembersInjector<DeveloperFragment> {
  private final Provider<AdsManager> adsManagerProvider;

  private final Provider<IUserInteractor> userInteractorProvider;

  private final Provider<IUserModel> userModelProvider;

  public DeveloperFragment_MembersInjector(Provider<AdsManager> adsManagerProvider,
      Provider<IUserInteractor> userInteractorProvider, Provider<IUserModel> userModelProvider) {
    this.adsManagerProvider = adsManagerProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.userModelProvider = userModelProvider;
  }

  /**
   * Only forwards to the constructor. The providers are held, not asked for values, until
   * injectMembers runs.
   */
  public static MembersInjector<DeveloperFragment> create(Provider<AdsManager> adsManagerProvider,
      Provider<IUserInteractor> userInteractorProvider, Provider<IUserModel> userModelProvider) {
    return new DeveloperFragment_MembersInjector(adsManagerProvider, userInteractorProvider, userModelProvider);
  }

  @Override
  public void injectMembers(DeveloperFragment instance) {
    // The providers are asked again on each call, in the order ads manager, interactor, user
    // model. A second fragment therefore gets whatever the providers return at that time.
    injectAdsManager(instance, adsManagerProvider.get());
    injectUserInteractor(instance, userInteractorProvider.get());
    injectUserModel(instance, userModelProvider.get());
  }

  public static void injectAdsManager(DeveloperFragment instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }

  public static void injectUserInteractor(DeveloperFragment instance,
      IUserInteractor userInteractor) {
    instance.userInteractor = userInteractor;
  }

  public static void injectUserModel(DeveloperFragment instance, IUserModel userModel) {
    instance.userModel = userModel;
  }
}
