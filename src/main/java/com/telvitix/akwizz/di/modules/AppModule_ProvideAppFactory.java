/*
 * Dagger factory that supplies the Application from an AppModule and rejects a null result.
 */
package com.telvitix.akwizz.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls provideApp on the AppModule again. Nothing is cached here.
 */
public final class AppModule_ProvideAppFactory implements Factory<Application> {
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

  public static Application provideApp(AppModule instance) {
    // checkNotNullFromProvides throws NullPointerException when provideApp returns null, so get
    // never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideApp());
  }
}
