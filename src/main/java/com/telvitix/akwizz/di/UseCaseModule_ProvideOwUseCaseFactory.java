/*
 * Builds an IOwUseCase by resolving an OwApi and an IStorage from their providers on each get().
 * It passes them to UseCaseModule.provideOwUseCase and rejects a null result with
 * NullPointerException.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.api.OwApi;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.IOwUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideOwUseCaseFactory implements Provider<IOwUseCase> {
  private final UseCaseModule module;

  private final Provider<OwApi> owApiProvider;

  private final Provider<IStorage> storageProvider;

  /**
   * Providers are stored unresolved, so neither the API nor storage is created until get().
   */
  public UseCaseModule_ProvideOwUseCaseFactory(UseCaseModule module,
      Provider<OwApi> owApiProvider, Provider<IStorage> storageProvider) {
    this.module = module;
    this.owApiProvider = owApiProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public IOwUseCase get() {
    return provideOwUseCase(module, owApiProvider.get(), storageProvider.get());
  }

  public static UseCaseModule_ProvideOwUseCaseFactory create(UseCaseModule module,
      Provider<OwApi> owApiProvider, Provider<IStorage> storageProvider) {
    return new UseCaseModule_ProvideOwUseCaseFactory(module, owApiProvider, storageProvider);
  }

  /**
   * Callers that already have both dependencies can call this directly and get the same null check
   * that get() applies.
   */
  public static IOwUseCase provideOwUseCase(UseCaseModule instance, OwApi owApi,
      IStorage storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideOwUseCase(owApi, storage));
  }
}
