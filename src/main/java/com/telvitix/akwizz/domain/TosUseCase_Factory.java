/*
 * Builds a new TosUseCase around the UserApi from apiProvider, asking that provider once per get()
 * call; newInstance does the same with a value already in hand.
 */
package com.telvitix.akwizz.domain;

import com.telvitix.akwizz.data.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TosUseCase_Factory implements Factory<TosUseCase> {
  private final Provider<UserApi> apiProvider;

  public TosUseCase_Factory(Provider<UserApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TosUseCase get() {
    return newInstance(apiProvider.get());
  }

  public static TosUseCase_Factory create(Provider<UserApi> apiProvider) {
    return new TosUseCase_Factory(apiProvider);
  }

  public static TosUseCase newInstance(UserApi api) {
    return new TosUseCase(api);
  }
}
