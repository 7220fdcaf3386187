/*
 * Wraps an AppModule so that each get returns whatever provideExceptionReporter yields, typed as
 * IExceptionReporter.
 */
package com.telvitix.akwizz.di.modules;

import com.telvitix.akwizz.config.IExceptionReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideExceptionReporterFactory implements Factory<IExceptionReporter> {
  private final AppModule module;

  public AppModule_ProvideExceptionReporterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IExceptionReporter get() {
    return provideExceptionReporter(module);
  }

  public static AppModule_ProvideExceptionReporterFactory create(AppModule module) {
    return new AppModule_ProvideExceptionReporterFactory(module);
  }

  public static IExceptionReporter provideExceptionReporter(AppModule instance) {
    // The static method can be called with any AppModule; it throws a NullPointerException if the
    // reporter it gets back is null.
    return Preconditions.checkNotNullFromProvides(instance.provideExceptionReporter());
  }
}
