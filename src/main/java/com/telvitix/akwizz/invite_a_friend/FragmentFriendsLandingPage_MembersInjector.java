/*
 * Supplies a FragmentFriendsLandingPage with its FriendsViewModelFactory. The constructor or
 * create stores the provider. Each injectMembers call fetches the provider's current value and
 * passes it to the static injectViewModelFactory, which sets the fragment's field directly.
 */
package com.telvitix.akwizz.invite_a_friend;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FragmentFriendsLandingPage_MembersInjector implements MembersInjector<FragmentFriendsLandingPage> {
  private final Provider<FriendsViewModelFactory> viewModelFactoryProvider;

  public FragmentFriendsLandingPage_MembersInjector(
      Provider<FriendsViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FragmentFriendsLandingPage> create(
      Provider<FriendsViewModelFactory> viewModelFactoryProvider) {
    return new FragmentFriendsLandingPage_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FragmentFriendsLandingPage instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FragmentFriendsLandingPage instance,
      FriendsViewModelFactory viewModelFactory) {
    // A null instance raises a NullPointerException here, after injectMembers has already queried
    // the provider.
    instance.viewModelFactory = viewModelFactory;
  }
}
