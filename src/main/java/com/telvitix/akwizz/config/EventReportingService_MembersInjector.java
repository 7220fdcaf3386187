/*
 * Sets the userModel field of an EventReportingService from an IUserModel provider. create wraps
 * the provider, and each injectMembers call asks the provider for a value and hands it to the
 * static injectUserModel, which assigns the field.
 */
package com.telvitix.akwizz.config;

import com.telvitix.akwizz.IUserModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class EventReportingService_MembersInjector implements MembersInjector<EventReportingService> {
  private final Provider<IUserModel> userModelProvider;

  public EventReportingService_MembersInjector(Provider<IUserModel> userModelProvider) {
    this.userModelProvider = userModelProvider;
  }

  public static MembersInjector<EventReportingService> create(
      Provider<IUserModel> userModelProvider) {
    return new EventReportingService_MembersInjector(userModelProvider);
  }

  @Override
  public void injectMembers(EventReportingService instance) {
    injectUserModel(instance, userModelProvider.get());
  }

  public static void injectUserModel(EventReportingService instance, IUserModel userModel) {
    // The field is written directly, so it must stay reachable from this package.
    instance.userModel = userModel;
  }
}
