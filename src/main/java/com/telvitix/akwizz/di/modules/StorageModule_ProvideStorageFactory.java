/*
 * Supplies the IStorage held by a StorageModule to Dagger. get() forwards to the static
 * provideStorage, which calls the module and rejects a null return.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.storage.IStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideStorageFactory implements Factory<IStorage> {
  private final StorageModule module;

  public StorageModule_ProvideStorageFactory(StorageModule module) {
    this.module = module;
  }

  /**
   * This class keeps no instance, so repeated get() calls each reach the module's provideStorage
   * again.
   */
  @Override
  public IStorage get() {
    return provideStorage(module);
  }

  public static StorageModule_ProvideStorageFactory create(StorageModule module) {
    return new StorageModule_ProvideStorageFactory(module);
  }

  public static IStorage provideStorage(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorage());
  }
}
