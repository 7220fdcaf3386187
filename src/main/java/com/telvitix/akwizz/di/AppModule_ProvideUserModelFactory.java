/*
 * Supplies IUserModel on demand by forwarding each get() to AppModule.provideUserModel, with
 * Dagger's provides check turning a null result into a NullPointerException.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.IUserModel;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserModelFactory implements Provider<IUserModel> {
  private final AppModule module;

  public AppModule_ProvideUserModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IUserModel get() {
    // No instance is cached here, so every call runs the module method again.
    return provideUserModel(module);
  }

  public static AppModule_ProvideUserModelFactory create(AppModule module) {
    return new AppModule_ProvideUserModelFactory(module);
  }

  public static IUserModel provideUserModel(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserModel());
  }
}
