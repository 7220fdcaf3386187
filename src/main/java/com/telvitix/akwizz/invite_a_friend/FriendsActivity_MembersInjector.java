/*
 * Places a FriendsViewModelFactory into a FriendsActivity. injectMembers takes the current value
 * from the stored provider and passes it to the static injectViewModelFactory, which assigns the
 * activity's field.
 */
package com.telvitix.akwizz.invite_a_friend;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FriendsActivity_MembersInjector implements MembersInjector<FriendsActivity> {
  private final Provider<FriendsViewModelFactory> viewModelFactoryProvider;

  public FriendsActivity_MembersInjector(
      Provider<FriendsViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FriendsActivity> create(
      Provider<FriendsViewModelFactory> viewModelFactoryProvider) {
    return new FriendsActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FriendsActivity instance) {
    // Calling injectMembers again queries the provider again and overwrites the field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FriendsActivity instance,
      FriendsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
