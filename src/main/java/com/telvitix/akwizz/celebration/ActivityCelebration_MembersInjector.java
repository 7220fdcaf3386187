/*
 * Fills the celebration activity's view model factory field after the activity exists. create
 * wraps a provider, injectMembers asks it for a factory, and the static helper writes the field
 * directly.
 */
package com.telvitix.akwizz.celebration;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ActivityCelebration_MembersInjector
    implements MembersInjector<ActivityCelebration> {
  private final Provider<CelebrationViewModelFactory> viewModelFactoryProvider;

  public ActivityCelebration_MembersInjector(
      Provider<CelebrationViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ActivityCelebration> create(
      Provider<CelebrationViewModelFactory> viewModelFactoryProvider) {
    return new ActivityCelebration_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ActivityCelebration instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      ActivityCelebration instance, CelebrationViewModelFactory viewModelFactory) {
    // Assigns the value without a null check. Because this class writes the field from outside
    // ActivityCelebration, the field cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
