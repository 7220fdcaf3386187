/*
 * Injects a SmilesOverviewViewModelFactory into a FragmentTransactionsList for Dagger. Each
 * injectMembers call takes one value from the stored provider and hands it to the static
 * injectFactory, which writes the fragment's factory field directly and can also be called alone
 * with a ready factory.
 */
package com.telvitix.akwizz.smilesscreen;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FragmentTransactionsList_MembersInjector implements MembersInjector<FragmentTransactionsList> {
  private final Provider<SmilesOverviewViewModelFactory> factoryProvider;

  public FragmentTransactionsList_MembersInjector(
      Provider<SmilesOverviewViewModelFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<FragmentTransactionsList> create(
      Provider<SmilesOverviewViewModelFactory> factoryProvider) {
    return new FragmentTransactionsList_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(FragmentTransactionsList instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(FragmentTransactionsList instance,
      SmilesOverviewViewModelFactory factory) {
    instance.factory = factory;
  }
}
