/*
 * Provides an IUserModel by calling provideUserModel on the wrapped AppModule for each get;
 * nothing is cached in this class.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.IUserModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideUserModelFactory implements Factory<IUserModel> {
  private final AppModule module;

  public AppModule_ProvideUserModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IUserModel get() {
    return provideUserModel(module);
  }

  public static AppModule_ProvideUserModelFactory create(AppModule module) {
    return new AppModule_ProvideUserModelFactory(module);
  }

  public static IUserModel provideUserModel(AppModule instance) {
    // A null IUserModel from the module fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserModel());
  }
}
