/*
 * Holds a MainMenuBinding and hands it, together with each emitted value cast to Boolean, to the
 * static ZalvaTra.updateVisibility; a non-Boolean value throws ClassCastException.
 */
package de.zalvatra.app;

import de.zalvatra.app.databinding.MainMenuBinding;

import rx.functions.Action1;

final class UpdateVisibilityAction implements Action1 {
  private final MainMenuBinding binding;

  private UpdateVisibilityAction(MainMenuBinding binding) {
    this.binding = binding;
  }

  public static Action1 create(MainMenuBinding binding) {
    return new UpdateVisibilityAction(binding);
  }

  @Override
  public void call(Object o) {
    ZalvaTra.updateVisibility(binding, (Boolean) o);
  }
}
