/*
 * Provides IStorage from StorageModule.provideStorage. get() and the static provideStorage share
 * one path through Dagger's non-null check.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.storage.IStorage;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideStorageFactory implements Provider<IStorage> {
  private final StorageModule module;

  public StorageModule_ProvideStorageFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public IStorage get() {
    // Nothing is kept here, so sharing one storage object across dependents relies on the module
    // or on a caching wrapper.
    return provideStorage(module);
  }

  public static StorageModule_ProvideStorageFactory create(StorageModule module) {
    return new StorageModule_ProvideStorageFactory(module);
  }

  public static IStorage provideStorage(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorage());
  }
}
