/*
 * Assembles an IOnboardingUseCase from six dependencies: user interactor, user API, storage, REST
 * API, tracker and exception reporter. Each is held as a Provider and resolved only when get()
 * runs. The resolved values go in a fixed order to UseCaseModule.provideOnboardingUseCase, and
 * Dagger's provides check throws if that returns null. No instance is kept, so each get() resolves
 * all six providers and calls the module again.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.config.IExceptionReporter;
import com.telvitix.akwizz.data.api.IRestApi;
import com.telvitix.akwizz.data.api.UserApi;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.IOnboardingUseCase;
import com.telvitix.akwizz.domain.ITracker;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideOnboardingUseCaseFactory implements Provider<IOnboardingUseCase> {
  private final UseCaseModule module;

  private final Provider<IUserInteractor> userInteractorProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<IStorage> storageProvider;

  private final Provider<IRestApi> restApiProvider;

  private final Provider<ITracker> trackerProvider;

  /**
   * The field is named errorLoggerProvider but carries IExceptionReporter, and the module method
   * receives it as its last argument.
   */
  private final Provider<IExceptionReporter> errorLoggerProvider;

  /**
   * Only stores the providers and invokes none of them. Constructing the factory is therefore
   * cheap, and a null provider surfaces at the first get().
   */
  public UseCaseModule_ProvideOnboardingUseCaseFactory(UseCaseModule module,
      Provider<IUserInteractor> userInteractorProvider, Provider<UserApi> userApiProvider,
      Provider<IStorage> storageProvider, Provider<IRestApi> restApiProvider,
      Provider<ITracker> trackerProvider, Provider<IExceptionReporter> errorLoggerProvider) {
    this.module = module;
    this.userInteractorProvider = userInteractorProvider;
    this.userApiProvider = userApiProvider;
    this.storageProvider = storageProvider;
    this.restApiProvider = restApiProvider;
    this.trackerProvider = trackerProvider;
    this.errorLoggerProvider = errorLoggerProvider;
  }

  @Override
  public IOnboardingUseCase get() {
    // Arguments resolve left to right, the user interactor first and the exception reporter last.
    // If an earlier provider throws, the later ones are skipped and the module is not called.
    return provideOnboardingUseCase(module, userInteractorProvider.get(), userApiProvider.get(), storageProvider.get(), restApiProvider.get(), trackerProvider.get(), errorLoggerProvider.get());
  }

  public static UseCaseModule_ProvideOnboardingUseCaseFactory create(UseCaseModule module,
      Provider<IUserInteractor> userInteractorProvider, Provider<UserApi> userApiProvider,
      Provider<IStorage> storageProvider, Provider<IRestApi> restApiProvider,
      Provider<ITracker> trackerProvider, Provider<IExceptionReporter> errorLoggerProvider) {
    return new UseCaseModule_ProvideOnboardingUseCaseFactory(module, userInteractorProvider, userApiProvider, storageProvider, restApiProvider, trackerProvider, errorLoggerProvider);
  }

  public static IOnboardingUseCase provideOnboardingUseCase(UseCaseModule instance,
      IUserInteractor userInteractor, UserApi userApi, IStorage storage, IRestApi restApi,
      ITracker tracker, IExceptionReporter errorLogger) {
    return Preconditions.checkNotNullFromProvides(instance.provideOnboardingUseCase(userInteractor, userApi, storage, restApi, tracker, errorLogger));
  }
}
