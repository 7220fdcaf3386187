/*
 * Holds a MainMenuBinding and, for each value emitted to this Action1, casts it to String and
 * passes it to that binding's setLastName; non-String values throw ClassCastException.
 */
package de.zalvatra.app;

import de.zalvatra.app.databinding.MainMenuBinding;

import rx.functions.Action1;

final class SetLastNameAction implements Action1 {
  private final MainMenuBinding binding;

  private SetLastNameAction(MainMenuBinding binding) {
    this.binding = binding;
  }

  public static Action1 create(MainMenuBinding binding) {
    return new SetLastNameAction(binding);
  }

  @Override
  public void call(Object o) {
    binding.setLastName((String) o);
  }
}
