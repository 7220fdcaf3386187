/*
 * Injects a SetNicknameViewModelFactory into a FragmentSetNickname. The constructor or create
 * keeps the provider, and injectMembers asks it for a value. That value goes to the static
 * injectViewModelFactory, which writes the fragment's field directly.
 */
package com.telvitix.akwizz.invite_a_friend;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FragmentSetNickname_MembersInjector implements MembersInjector<FragmentSetNickname> {
  private final Provider<SetNicknameViewModelFactory> viewModelFactoryProvider;

  public FragmentSetNickname_MembersInjector(
      Provider<SetNicknameViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FragmentSetNickname> create(
      Provider<SetNicknameViewModelFactory> viewModelFactoryProvider) {
    return new FragmentSetNickname_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FragmentSetNickname instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the argument as it is, so a null factory leaves the field null without any error.
   */
  public static void injectViewModelFactory(FragmentSetNickname instance,
      SetNicknameViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
