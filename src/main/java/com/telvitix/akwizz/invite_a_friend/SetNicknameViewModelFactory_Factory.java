/*
 * Builds a SetNicknameViewModelFactory from a user use case. get resolves the stored provider and
 * hands the value to newInstance, which calls the constructor, and create is a static shortcut for
 * the constructor.
 */
package com.telvitix.akwizz.invite_a_friend;

import com.telvitix.akwizz.domain.IUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetNicknameViewModelFactory_Factory implements Factory<SetNicknameViewModelFactory> {
  private final Provider<IUserUseCase> useCaseProvider;

  public SetNicknameViewModelFactory_Factory(Provider<IUserUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public SetNicknameViewModelFactory get() {
    // Each call builds a new factory object.
    return newInstance(useCaseProvider.get());
  }

  public static SetNicknameViewModelFactory_Factory create(
      Provider<IUserUseCase> useCaseProvider) {
    return new SetNicknameViewModelFactory_Factory(useCaseProvider);
  }

  public static SetNicknameViewModelFactory newInstance(IUserUseCase useCase) {
    return new SetNicknameViewModelFactory(useCase);
  }
}
