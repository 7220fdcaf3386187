/*
 * Turns ApiModule.provideOwApi into a Factory whose get calls that method again every time.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.data.api.OwApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideOwApiFactory implements Factory<OwApi> {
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

  public static OwApi provideOwApi(ApiModule instance) {
    // A null result from the module method throws a NullPointerException rather than being
    // returned to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideOwApi());
  }
}
