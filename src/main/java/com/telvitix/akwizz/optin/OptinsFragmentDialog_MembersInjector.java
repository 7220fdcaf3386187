/*
 * Fills an OptinsFragmentDialog's viewModelFactory field. injectMembers queries the captured
 * provider once per call and stores the result through the static setter, which needs the field to
 * be reachable from this package.
 */
package com.telvitix.akwizz.optin;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class OptinsFragmentDialog_MembersInjector implements MembersInjector<OptinsFragmentDialog> {
  private final Provider<OptinViewModelFactory> viewModelFactoryProvider;

  public OptinsFragmentDialog_MembersInjector(Provider<OptinViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OptinsFragmentDialog> create(Provider<OptinViewModelFactory> viewModelFactoryProvider) {
    return new OptinsFragmentDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OptinsFragmentDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(OptinsFragmentDialog instance,
      OptinViewModelFactory viewModelFactory) {
    // There is no null check, so a null from the provider is stored unchanged.
    instance.viewModelFactory = viewModelFactory;
  }
}
