/*
 * Sets the user model field of an InternalConfigActivity. The provider is kept from construction,
 * and injectMembers fetches its current value and writes it through the static injectUserModel,
 * which assigns the field directly.
 */
package com.telvitix.akwizz.internal_config;

import com.telvitix.akwizz.IUserModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class InternalConfigActivity_MembersInjector implements MembersInjector<InternalConfigActivity> {
  private final Provider<IUserModel> userModelProvider;

  public InternalConfigActivity_MembersInjector(Provider<IUserModel> userModelProvider) {
    this.userModelProvider = userModelProvider;
  }

  public static MembersInjector<InternalConfigActivity> create(
      Provider<IUserModel> userModelProvider) {
    return new InternalConfigActivity_MembersInjector(userModelProvider);
  }

  @Override
  public void injectMembers(InternalConfigActivity instance) {
    injectUserModel(instance, userModelProvider.get());
  }

  /**
   * Assigns the argument as given, so a null value leaves the field null.
   */
  public static void injectUserModel(InternalConfigActivity instance, IUserModel userModel) {
    instance.userModel = userModel;
  }
}
