/*
 * Creates a FriendsViewModelFactory from a user interactor, a user use case and a campaigns use
 * case. The constructor keeps the three providers, and they are resolved only inside get. get
 * forwards their values to newInstance and so to the view-model factory's constructor. newInstance
 * can also be called directly with prepared objects.
 */
package com.telvitix.akwizz.invite_a_friend;

import com.telvitix.akwizz.domain.ICampaignsUseCase;
import com.telvitix.akwizz.domain.IUserUseCase;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FriendsViewModelFactory_Factory implements Factory<FriendsViewModelFactory> {
  private final Provider<IUserInteractor> interactorProvider;

  private final Provider<IUserUseCase> userUseCaseProvider;

  private final Provider<ICampaignsUseCase> campaignsUseCaseProvider;

  public FriendsViewModelFactory_Factory(Provider<IUserInteractor> interactorProvider,
      Provider<IUserUseCase> userUseCaseProvider,
      Provider<ICampaignsUseCase> campaignsUseCaseProvider) {
    this.interactorProvider = interactorProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.campaignsUseCaseProvider = campaignsUseCaseProvider;
  }

  @Override
  public FriendsViewModelFactory get() {
    // Arguments are evaluated left to right, so the interactor provider is queried first and the
    // campaigns provider last. Every call constructs a new FriendsViewModelFactory.
    return newInstance(interactorProvider.get(), userUseCaseProvider.get(), campaignsUseCaseProvider.get());
  }

  public static FriendsViewModelFactory_Factory create(Provider<IUserInteractor> interactorProvider,
      Provider<IUserUseCase> userUseCaseProvider,
      Provider<ICampaignsUseCase> campaignsUseCaseProvider) {
    return new FriendsViewModelFactory_Factory(interactorProvider, userUseCaseProvider, campaignsUseCaseProvider);
  }

  public static FriendsViewModelFactory newInstance(IUserInteractor interactor,
      IUserUseCase userUseCase, ICampaignsUseCase campaignsUseCase) {
    return new FriendsViewModelFactory(interactor, userUseCase, campaignsUseCase);
  }
}
