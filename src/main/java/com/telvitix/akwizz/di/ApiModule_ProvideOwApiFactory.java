/*
 * Supplies an OwApi through the ApiModule passed to the constructor. Because nothing is stored,
 * each get() calls provideOwApi on the module again.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.data.api.OwApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideOwApiFactory implements Provider<OwApi> {
  private final ApiModule module;

  public ApiModule_ProvideOwApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OwApi get() {
    return provideOwApi(module);
  }

  public static ApiModule_ProvideOwApiFactory create(ApiModule module) {
    return new ApiModule_ProvideOwApiFactory(module);
  }

  /**
   * If the module method returns null, this throws instead of returning it.
   */
  public static OwApi provideOwApi(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOwApi());
  }
}
