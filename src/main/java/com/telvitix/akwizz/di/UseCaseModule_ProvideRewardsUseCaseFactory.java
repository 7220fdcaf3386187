/*
 * Assembles an IRewardsUseCase from a rewards interactor, storage, the reward-shop API, the REST
 * API and the user model. Each dependency is held as a Provider and resolved again on every get().
 * They are then passed in that order to UseCaseModule.provideRewardsUseCase, and a null result
 * raises NullPointerException. The factory caches nothing, so the module and the supplied
 * providers decide whether repeated calls share a use case or its dependencies.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.IUserModel;
import com.telvitix.akwizz.data.api.IRestApi;
import com.telvitix.akwizz.data.api.RewardshopApi;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.IRewardsUseCase;
import com.telvitix.akwizz.domain.interactors.IRewardsInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideRewardsUseCaseFactory implements Provider<IRewardsUseCase> {
  private final UseCaseModule module;

  private final Provider<IRewardsInteractor> rewardInteractorProvider;

  private final Provider<IStorage> storageProvider;

  private final Provider<RewardshopApi> rewardshopApiProvider;

  private final Provider<IRestApi> restApiProvider;

  private final Provider<IUserModel> userModelProvider;

  /**
   * Stores the five providers without calling them, so a null provider is not detected until get()
   * dereferences it.
   */
  public UseCaseModule_ProvideRewardsUseCaseFactory(UseCaseModule module,
      Provider<IRewardsInteractor> rewardInteractorProvider, Provider<IStorage> storageProvider,
      Provider<RewardshopApi> rewardshopApiProvider, Provider<IRestApi> restApiProvider,
      Provider<IUserModel> userModelProvider) {
    this.module = module;
    this.rewardInteractorProvider = rewardInteractorProvider;
    this.storageProvider = storageProvider;
    this.rewardshopApiProvider = rewardshopApiProvider;
    this.restApiProvider = restApiProvider;
    this.userModelProvider = userModelProvider;
  }

  @Override
  public IRewardsUseCase get() {
    // Resolution order is interactor, storage, reward-shop API, REST API, then user model. If any
    // provider throws, the later ones and the module call do not run.
    return provideRewardsUseCase(module, rewardInteractorProvider.get(), storageProvider.get(), rewardshopApiProvider.get(), restApiProvider.get(), userModelProvider.get());
  }

  public static UseCaseModule_ProvideRewardsUseCaseFactory create(UseCaseModule module,
      Provider<IRewardsInteractor> rewardInteractorProvider, Provider<IStorage> storageProvider,
      Provider<RewardshopApi> rewardshopApiProvider, Provider<IRestApi> restApiProvider,
      Provider<IUserModel> userModelProvider) {
    return new UseCaseModule_ProvideRewardsUseCaseFactory(module, rewardInteractorProvider, storageProvider, rewardshopApiProvider, restApiProvider, userModelProvider);
  }

  /**
   * Usable directly when all five dependencies are already built, and applies the same non-null
   * rule as get().
   */
  public static IRewardsUseCase provideRewardsUseCase(UseCaseModule instance,
      IRewardsInteractor rewardInteractor, IStorage storage, RewardshopApi rewardshopApi,
      IRestApi restApi, IUserModel userModel) {
    return Preconditions.checkNotNullFromProvides(instance.provideRewardsUseCase(rewardInteractor, storage, rewardshopApi, restApi, userModel));
  }
}
