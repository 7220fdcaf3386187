/*
 * Assembles an OnboardingViewModelFactory from seven dependencies: the Application, an IUserModel,
 * an IUserInteractor, an IOnboardingUseCase, an ITosUseCase, a RewardsUseCase and an IRestApi.
 * Each is held as a provider, so nothing is resolved until get is called. get then resolves all
 * seven and passes them to newInstance, which forwards them positionally to the factory's
 * constructor. create and the constructor only store the providers.
 */
package com.telvitix.akwizz.onboarding;

import android.app.Application;

import com.telvitix.akwizz.IUserModel;
import com.telvitix.akwizz.data.api.IRestApi;
import com.telvitix.akwizz.domain.IOnboardingUseCase;
import com.telvitix.akwizz.domain.ITosUseCase;
import com.telvitix.akwizz.domain.RewardsUseCase;
import com.telvitix.akwizz.domain.interactors.IUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OnboardingViewModelFactory_Factory implements Factory<OnboardingViewModelFactory> {
  private final Provider<Application> appProvider;

  private final Provider<IUserModel> userModelProvider;

  private final Provider<IUserInteractor> userInteractorProvider;

  private final Provider<IOnboardingUseCase> useCaseProvider;

  private final Provider<ITosUseCase> tosUseCaseProvider;

  private final Provider<RewardsUseCase> rewardsUseCaseProvider;

  private final Provider<IRestApi> restApiProvider;

  public OnboardingViewModelFactory_Factory(Provider<Application> appProvider,
      Provider<IUserModel> userModelProvider,
      Provider<IUserInteractor> userInteractorProvider,
      Provider<IOnboardingUseCase> useCaseProvider,
      Provider<ITosUseCase> tosUseCaseProvider,
      Provider<RewardsUseCase> rewardsUseCaseProvider,
      Provider<IRestApi> restApiProvider) {
    this.appProvider = appProvider;
    this.userModelProvider = userModelProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.useCaseProvider = useCaseProvider;
    this.tosUseCaseProvider = tosUseCaseProvider;
    this.rewardsUseCaseProvider = rewardsUseCaseProvider;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public OnboardingViewModelFactory get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order,
    // with appProvider first and restApiProvider last. If one throws, the later ones are never
    // queried and no factory is built.
    return newInstance(appProvider.get(), userModelProvider.get(), userInteractorProvider.get(), useCaseProvider.get(), tosUseCaseProvider.get(), rewardsUseCaseProvider.get(), restApiProvider.get());
  }

  public static OnboardingViewModelFactory_Factory create(Provider<Application> appProvider,
      Provider<IUserModel> userModelProvider,
      Provider<IUserInteractor> userInteractorProvider,
      Provider<IOnboardingUseCase> useCaseProvider,
      Provider<ITosUseCase> tosUseCaseProvider,
      Provider<RewardsUseCase> rewardsUseCaseProvider,
      Provider<IRestApi> restApiProvider) {
    return new OnboardingViewModelFactory_Factory(appProvider, userModelProvider, userInteractorProvider, useCaseProvider, tosUseCaseProvider, rewardsUseCaseProvider, restApiProvider);
  }

  /**
   * The argument order matches the OnboardingViewModelFactory constructor. A caller that already
   * holds all seven values can use this without any providers.
   */
  public static OnboardingViewModelFactory newInstance(Application app, IUserModel userModel,
      IUserInteractor userInteractor, IOnboardingUseCase useCase, ITosUseCase tosUseCase,
      RewardsUseCase rewardsUseCase, IRestApi restApi) {
    return new OnboardingViewModelFactory(app, userModel, userInteractor, useCase, tosUseCase, rewardsUseCase, restApi);
  }
}
