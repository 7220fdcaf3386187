/*
 * Builds a RewardsUseCase by calling its constructor directly with five dependencies; no module
 * method is involved. get() asks each provider once, in the order of the constructor's parameters.
 * Each call therefore returns a new RewardsUseCase object, though the dependencies passed in may
 * be shared, depending on how each provider is bound.
 */
package com.telvitix.akwizz.domain;

import com.telvitix.akwizz.IUserModel;
import com.telvitix.akwizz.data.api.IRestApi;
import com.telvitix.akwizz.data.api.RewardshopApi;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.interactors.IRewardsInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RewardsUseCase_Factory implements Factory<RewardsUseCase> {
  private final Provider<IRewardsInteractor> rewardInteractorProvider;

  private final Provider<IStorage> storageProvider;

  private final Provider<RewardshopApi> rewardshopApiProvider;

  private final Provider<IRestApi> restApiProvider;

  private final Provider<IUserModel> userModelProvider;

  public RewardsUseCase_Factory(
      Provider<IRewardsInteractor> rewardInteractorProvider,
      Provider<IStorage> storageProvider,
      Provider<RewardshopApi> rewardshopApiProvider,
      Provider<IRestApi> restApiProvider,
      Provider<IUserModel> userModelProvider) {
    this.rewardInteractorProvider = rewardInteractorProvider;
    this.storageProvider = storageProvider;
    this.rewardshopApiProvider = rewardshopApiProvider;
    this.restApiProvider = restApiProvider;
    this.userModelProvider = userModelProvider;
  }

  @Override
  public RewardsUseCase get() {
    // There is no null check here, unlike the module-backed factories, because a constructor call
    // cannot yield null.
    return newInstance(rewardInteractorProvider.get(), storageProvider.get(), rewardshopApiProvider.get(), restApiProvider.get(), userModelProvider.get());
  }

  public static RewardsUseCase_Factory create(
      Provider<IRewardsInteractor> rewardInteractorProvider,
      Provider<IStorage> storageProvider,
      Provider<RewardshopApi> rewardshopApiProvider,
      Provider<IRestApi> restApiProvider,
      Provider<IUserModel> userModelProvider) {
    return new RewardsUseCase_Factory(rewardInteractorProvider, storageProvider, rewardshopApiProvider, restApiProvider, userModelProvider);
  }

  /**
   * Lets callers that already hold all five dependencies build the use case without going through
   * providers.
   */
  public static RewardsUseCase newInstance(IRewardsInteractor rewardInteractor,
      IStorage storage, RewardshopApi rewardshopApi, IRestApi restApi, IUserModel userModel) {
    return new RewardsUseCase(rewardInteractor, storage, rewardshopApi, restApi, userModel);
  }
}
