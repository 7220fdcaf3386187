/*
 * Builds a CelebrationViewModelFactory from six dependencies. create stores one provider per
 * dependency, and get resolves all six and hands them to newInstance, which calls the constructor.
 * Providers are read only when get runs, not when this object is constructed. Each get call
 * therefore asks every provider again, and whether that yields new or shared objects depends on
 * how those bindings are scoped.
 */
package com.telvitix.akwizz.celebration;

import com.telvitix.akwizz.domain.ICampaignsUseCase;
import com.telvitix.akwizz.domain.IRewardsUseCase;
import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor;
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor;
import com.telvitix.akwizz.domain.interactors.IRewardsInteractor;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CelebrationViewModelFactory_Factory implements Factory<CelebrationViewModelFactory> {
  /**
   * The six provider fields match the parameters of newInstance one to one, in the same order.
   */
  private final Provider<IUserInteractor> userInteractorProvider;

  private final Provider<IRewardsInteractor> rewardsInteractorProvider;

  private final Provider<INotificationsInteractor> notificationsInteractorProvider;

  private final Provider<ICampaignsInteractor> campaignsInteractorProvider;

  private final Provider<ICampaignsUseCase> useCaseProvider;

  private final Provider<IRewardsUseCase> rewardsUseCaseProvider;

  public CelebrationViewModelFactory_Factory(Provider<IUserInteractor> userInteractorProvider,
      Provider<IRewardsInteractor> rewardsInteractorProvider,
      Provider<INotificationsInteractor> notificationsInteractorProvider,
      Provider<ICampaignsInteractor> campaignsInteractorProvider,
      Provider<ICampaignsUseCase> useCaseProvider,
      Provider<IRewardsUseCase> rewardsUseCaseProvider) {
    this.userInteractorProvider = userInteractorProvider;
    this.rewardsInteractorProvider = rewardsInteractorProvider;
    this.notificationsInteractorProvider = notificationsInteractorProvider;
    this.campaignsInteractorProvider = campaignsInteractorProvider;
    this.useCaseProvider = useCaseProvider;
    this.rewardsUseCaseProvider = rewardsUseCaseProvider;
  }

  @Override
  public CelebrationViewModelFactory get() {
    // Resolves the providers left to right in parameter order. If any provider throws, no factory
    // is built and the exception propagates out of get.
    return newInstance(userInteractorProvider.get(), rewardsInteractorProvider.get(), notificationsInteractorProvider.get(), campaignsInteractorProvider.get(), useCaseProvider.get(), rewardsUseCaseProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static CelebrationViewModelFactory_Factory create(
      Provider<IUserInteractor> userInteractorProvider,
      Provider<IRewardsInteractor> rewardsInteractorProvider,
      Provider<INotificationsInteractor> notificationsInteractorProvider,
      Provider<ICampaignsInteractor> campaignsInteractorProvider,
      Provider<ICampaignsUseCase> useCaseProvider,
      Provider<IRewardsUseCase> rewardsUseCaseProvider) {
    return new CelebrationViewModelFactory_Factory(userInteractorProvider, rewardsInteractorProvider, notificationsInteractorProvider, campaignsInteractorProvider, useCaseProvider, rewardsUseCaseProvider);
  }

  /**
   * Constructs directly from ready instances and skips the providers, so the argument order here
   * must track the constructor's parameter order.
   */
  public static CelebrationViewModelFactory newInstance(IUserInteractor userInteractor,
      IRewardsInteractor rewardsInteractor, INotificationsInteractor notificationsInteractor,
      ICampaignsInteractor campaignsInteractor, ICampaignsUseCase useCase,
      IRewardsUseCase rewardsUseCase) {
    return new CelebrationViewModelFactory(userInteractor, rewardsInteractor, notificationsInteractor, campaignsInteractor, useCase, rewardsUseCase);
  }
}
