/*
 * Supplies an IExceptionReporter from the AppModule held since construction. No instance is kept
 * in the factory, so each get() calls provideExceptionReporter on the module again.
 */
package com.telvitix.akwizz.di;

import com.telvitix.akwizz.config.IExceptionReporter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideExceptionReporterFactory implements Provider<IExceptionReporter> {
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

  /**
   * Usable without building a factory; a null reporter from the module causes an exception instead
   * of being handed back.
   */
  public static IExceptionReporter provideExceptionReporter(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideExceptionReporter());
  }
}
