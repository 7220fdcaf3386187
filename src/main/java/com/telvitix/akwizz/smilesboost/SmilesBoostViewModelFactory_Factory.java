/*
 * Builds SmilesBoostViewModelFactory objects for Dagger from an Application and an IUserModel.
 * get() fetches both dependencies from their providers on each call and passes them to
 * newInstance, which calls the constructor, so every get() yields a new factory object. create
 * only wraps the two providers, and newInstance can be called directly with values already in
 * hand.
 */
package com.telvitix.akwizz.smilesboost;

import android.app.Application;

import com.telvitix.akwizz.IUserModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SmilesBoostViewModelFactory_Factory implements Factory<SmilesBoostViewModelFactory> {
  private final Provider<Application> appProvider;

  private final Provider<IUserModel> userModelProvider;

  public SmilesBoostViewModelFactory_Factory(Provider<Application> appProvider,
      Provider<IUserModel> userModelProvider) {
    this.appProvider = appProvider;
    this.userModelProvider = userModelProvider;
  }

  @Override
  public SmilesBoostViewModelFactory get() {
    return newInstance(appProvider.get(), userModelProvider.get());
  }

  public static SmilesBoostViewModelFactory_Factory create(Provider<Application> appProvider,
      Provider<IUserModel> userModelProvider) {
    return new SmilesBoostViewModelFactory_Factory(appProvider, userModelProvider);
  }

  public static SmilesBoostViewModelFactory newInstance(Application app, IUserModel userModel) {
    return new SmilesBoostViewModelFactory(app, userModel);
  }
}
