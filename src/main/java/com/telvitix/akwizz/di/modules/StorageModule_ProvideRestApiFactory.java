/*
 * Supplies the IRestApi from a StorageModule to Dagger. create() and the constructor take only the
 * module, and get() forwards to the static provideRestApi.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.IRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideRestApiFactory implements Factory<IRestApi> {
  private final StorageModule module;

  public StorageModule_ProvideRestApiFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public IRestApi get() {
    return provideRestApi(module);
  }

  public static StorageModule_ProvideRestApiFactory create(StorageModule module) {
    return new StorageModule_ProvideRestApiFactory(module);
  }

  /**
   * A null from the module method fails here with NullPointerException instead of being injected.
   */
  public static IRestApi provideRestApi(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRestApi());
  }
}
