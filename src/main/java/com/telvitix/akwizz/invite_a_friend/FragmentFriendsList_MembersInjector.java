/*
 * Gives a FragmentFriendsList its FriendsViewModelFactory. injectMembers asks the stored provider
 * for a value and passes it to the static injectViewModelFactory, which assigns the fragment's
 * field.
 */
package com.telvitix.akwizz.invite_a_friend;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FragmentFriendsList_MembersInjector implements MembersInjector<FragmentFriendsList> {
  private final Provider<FriendsViewModelFactory> viewModelFactoryProvider;

  public FragmentFriendsList_MembersInjector(
      Provider<FriendsViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FragmentFriendsList> create(
      Provider<FriendsViewModelFactory> viewModelFactoryProvider) {
    return new FragmentFriendsList_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FragmentFriendsList instance) {
    // The provider is resolved on each call, not when the injector is built.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FragmentFriendsList instance,
      FriendsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
