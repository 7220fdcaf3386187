/*
 * Builds an IUserUseCase through UseCaseModule.provideUserUseCase from five dependencies, one of
 * which is an ITracker. get() asks each provider once, in parameter order, and passes the values
 * to the static method, which refuses a null result.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.AuthorizationApi;
import com.telvitix.akwizz.data.api.UserApi;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.ITracker;
import com.telvitix.akwizz.domain.IUserUseCase;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UseCaseModule_ProvideUserUseCaseFactory implements Factory<IUserUseCase> {
  private final UseCaseModule module;

  private final Provider<IUserInteractor> userInteractorProvider;

  private final Provider<UserApi> userApiProvider;

  /**
   * The ITracker given to the user use case is whatever this provider returns. In
   * provideUserUseCase the same value is named trackerUseCase.
   */
  private final Provider<ITracker> trackerProvider;

  private final Provider<AuthorizationApi> authApiProvider;

  private final Provider<IStorage> storageProvider;

  public UseCaseModule_ProvideUserUseCaseFactory(
      UseCaseModule module,
      Provider<IUserInteractor> userInteractorProvider,
      Provider<UserApi> userApiProvider,
      Provider<ITracker> trackerProvider,
      Provider<AuthorizationApi> authApiProvider,
      Provider<IStorage> storageProvider) {
    this.module = module;
    this.userInteractorProvider = userInteractorProvider;
    this.userApiProvider = userApiProvider;
    this.trackerProvider = trackerProvider;
    this.authApiProvider = authApiProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public IUserUseCase get() {
    // If a provider throws, the call stops there: later providers are not asked and the module
    // method does not run.
    return provideUserUseCase(module, userInteractorProvider.get(), userApiProvider.get(), trackerProvider.get(), authApiProvider.get(), storageProvider.get());
  }

  public static UseCaseModule_ProvideUserUseCaseFactory create(
      UseCaseModule module,
      Provider<IUserInteractor> userInteractorProvider,
      Provider<UserApi> userApiProvider,
      Provider<ITracker> trackerProvider,
      Provider<AuthorizationApi> authApiProvider,
      Provider<IStorage> storageProvider) {
    return new UseCaseModule_ProvideUserUseCaseFactory(module, userInteractorProvider, userApiProvider, trackerProvider, authApiProvider, storageProvider);
  }

  public static IUserUseCase provideUserUseCase(UseCaseModule instance,
      IUserInteractor userInteractor, UserApi userApi, ITracker trackerUseCase,
      AuthorizationApi authApi, IStorage storage) {
    // Throws NullPointerException if the module method returns null; otherwise the value passes
    // through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideUserUseCase(userInteractor, userApi, trackerUseCase, authApi, storage));
  }
}
