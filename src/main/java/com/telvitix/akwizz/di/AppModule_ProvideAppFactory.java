/*
 * Supplies the Application object held by the AppModule given at construction. The factory keeps
 * no copy and asks the module on every get().
 */
package com.telvitix.akwizz.di;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppFactory implements Provider<Application> {
  private final AppModule module;

  public AppModule_ProvideAppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApp(module);
  }

  public static AppModule_ProvideAppFactory create(AppModule module) {
    return new AppModule_ProvideAppFactory(module);
  }

  /**
   * A null Application from the module triggers an exception rather than being returned.
   */
  public static Application provideApp(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApp());
  }
}
