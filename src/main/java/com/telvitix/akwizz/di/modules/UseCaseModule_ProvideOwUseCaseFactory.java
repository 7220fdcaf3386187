/*
 * Builds an IOwUseCase for Dagger from a UseCaseModule, a Provider of OwApi and a Provider of
 * IStorage. Each get() resolves the OwApi, then storage, and passes both to the module's
 * provideOwUseCase. A null return from that method raises NullPointerException.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.OwApi;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.IOwUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UseCaseModule_ProvideOwUseCaseFactory implements Factory<IOwUseCase> {
  private final UseCaseModule module;

  private final Provider<OwApi> owApiProvider;

  private final Provider<IStorage> storageProvider;

  public UseCaseModule_ProvideOwUseCaseFactory(UseCaseModule module,
      Provider<OwApi> owApiProvider, Provider<IStorage> storageProvider) {
    this.module = module;
    this.owApiProvider = owApiProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Nothing is held between calls, so two get() calls resolve both providers again and ask the
   * module twice.
   */
  @Override
  public IOwUseCase get() {
    return provideOwUseCase(module, owApiProvider.get(), storageProvider.get());
  }

  public static UseCaseModule_ProvideOwUseCaseFactory create(UseCaseModule module,
      Provider<OwApi> owApiProvider, Provider<IStorage> storageProvider) {
    return new UseCaseModule_ProvideOwUseCaseFactory(module, owApiProvider, storageProvider);
  }

  /**
   * Usable directly with instances in hand, skipping the providers.
   */
  public static IOwUseCase provideOwUseCase(UseCaseModule instance, OwApi owApi,
      IStorage storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideOwUseCase(owApi, storage));
  }
}
