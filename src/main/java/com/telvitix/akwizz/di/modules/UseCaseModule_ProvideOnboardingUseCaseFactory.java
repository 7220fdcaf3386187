/*
 * Builds an IOnboardingUseCase for Dagger from a UseCaseModule and six providers: user interactor,
 * user api, storage, rest api, tracker and exception reporter. The constructor and create() store
 * the providers without resolving them. Each get() resolves all six in that order and hands them
 * to the module's provideOnboardingUseCase, rejecting a null result.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.config.IExceptionReporter;
import com.telvitix.akwizz.data.api.IRestApi;
import com.telvitix.akwizz.data.api.UserApi;
import com.telvitix.akwizz.data.storage.IStorage;
import com.telvitix.akwizz.domain.IOnboardingUseCase;
import com.telvitix.akwizz.domain.ITracker;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UseCaseModule_ProvideOnboardingUseCaseFactory implements Factory<IOnboardingUseCase> {
  private final UseCaseModule module;

  private final Provider<IUserInteractor> userInteractorProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<IStorage> storageProvider;

  private final Provider<IRestApi> restApiProvider;

  private final Provider<ITracker> trackerProvider;

  /**
   * Supplies the IExceptionReporter that reaches the module as its last argument, named
   * errorLogger there.
   */
  private final Provider<IExceptionReporter> errorLoggerProvider;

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

  /**
   * Arguments are evaluated left to right, so a provider that throws stops the later ones from
   * being asked. For example, a failing storage provider means the rest api, tracker and reporter
   * providers are never called.
   */
  @Override
  public IOnboardingUseCase get() {
    return provideOnboardingUseCase(
        module,
        userInteractorProvider.get(),
        userApiProvider.get(),
        storageProvider.get(),
        restApiProvider.get(),
        trackerProvider.get(),
        errorLoggerProvider.get());
  }

  /**
   * All six provider types are distinct, so a mismatched order between create(), the constructor
   * and the fields fails to compile.
   */
  public static UseCaseModule_ProvideOnboardingUseCaseFactory create(UseCaseModule module,
      Provider<IUserInteractor> userInteractorProvider, Provider<UserApi> userApiProvider,
      Provider<IStorage> storageProvider, Provider<IRestApi> restApiProvider,
      Provider<ITracker> trackerProvider, Provider<IExceptionReporter> errorLoggerProvider) {
    return new UseCaseModule_ProvideOnboardingUseCaseFactory(
        module,
        userInteractorProvider,
        userApiProvider,
        storageProvider,
        restApiProvider,
        trackerProvider,
        errorLoggerProvider);
  }

  /**
   * Static form usable with ready instances. Arguments reach the module in the same order that
   * get() supplies them, and a null return raises NullPointerException.
   */
  public static IOnboardingUseCase provideOnboardingUseCase(UseCaseModule instance,
      IUserInteractor userInteractor, UserApi userApi, IStorage storage, IRestApi iRestApi,
      ITracker tracker, IExceptionReporter errorLogger) {
    return Preconditions.checkNotNullFromProvides(instance.provideOnboardingUseCase(
        userInteractor, userApi, storage, iRestApi, tracker, errorLogger));
  }
}
