/*
 * Provides IRestApi from StorageModule.provideRestApi on every get(). It fails fast with
 * NullPointerException if the module yields null, rather than giving dependents a null API.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.api.IRestApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideRestApiFactory implements Provider<IRestApi> {
  private final StorageModule module;

  public StorageModule_ProvideRestApiFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public IRestApi get() {
    // Nothing is cached, so repeated calls return whatever the module returns each time.
    return provideRestApi(module);
  }

  public static StorageModule_ProvideRestApiFactory create(StorageModule module) {
    return new StorageModule_ProvideRestApiFactory(module);
  }

  public static IRestApi provideRestApi(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRestApi());
  }
}
