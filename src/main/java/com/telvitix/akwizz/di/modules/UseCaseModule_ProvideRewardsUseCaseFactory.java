/*
 * Builds an IRewardsUseCase for Dagger from a UseCaseModule and five providers: rewards
 * interactor, storage, RewardshopApi, IRestApi and IUserModel. Construction only stores them. Each
 * get() resolves all five in that order and passes them to the module's provideRewardsUseCase,
 * returning its result after a null check.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.IUserModel;
import com.telvitix.akwizz.data.api.IRestApi;
import com.telvitix.akwizz.data.api.RewardshopApi;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.IRewardsUseCase;
import com.telvitix.akwizz.domain.interactors.IRewardsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UseCaseModule_ProvideRewardsUseCaseFactory implements Factory<IRewardsUseCase> {
  private final UseCaseModule module;

  private final Provider<IRewardsInteractor> rewardInteractorProvider;

  private final Provider<IStorage> storageProvider;

  private final Provider<RewardshopApi> rewardshopApiProvider;

  private final Provider<IRestApi> restApiProvider;

  /**
   * The IUserModel is resolved last, after both APIs, so a failure in any earlier provider leaves
   * it unrequested.
   */
  private final Provider<IUserModel> userModelProvider;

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

  /**
   * Every call asks each provider again and calls the module again. This class keeps no result, so
   * reuse depends on the scopes of the bindings around it.
   */
  @Override
  public IRewardsUseCase get() {
    return provideRewardsUseCase(
        module,
        rewardInteractorProvider.get(),
        storageProvider.get(),
        rewardshopApiProvider.get(),
        restApiProvider.get(),
        userModelProvider.get());
  }

  public static UseCaseModule_ProvideRewardsUseCaseFactory create(UseCaseModule module,
      Provider<IRewardsInteractor> rewardInteractorProvider, Provider<IStorage> storageProvider,
      Provider<RewardshopApi> rewardshopApiProvider, Provider<IRestApi> restApiProvider,
      Provider<IUserModel> userModelProvider) {
    return new UseCaseModule_ProvideRewardsUseCaseFactory(
        module,
        rewardInteractorProvider,
        storageProvider,
        rewardshopApiProvider,
        restApiProvider,
        userModelProvider);
  }

  /**
   * Static form taking ready instances in the same order that get() resolves them, so it can build
   * the use case without any providers. A null from the module becomes a NullPointerException.
   */
  public static IRewardsUseCase provideRewardsUseCase(UseCaseModule instance,
      IRewardsInteractor rewardsInteractor, IStorage storage, RewardshopApi rewardshopApi,
      IRestApi iRestApi, IUserModel userModel) {
    return Preconditions.checkNotNullFromProvides(instance.provideRewardsUseCase(
        rewardsInteractor, storage, rewardshopApi, iRestApi, userModel));
  }
}
