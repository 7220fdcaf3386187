/*
 * Holds a MainMenuBinding and hands it, together with each emitted value cast to Long, to the
 * static ZalvaTra.updateId; non-Long values throw ClassCastException.
 */
package de.zalvatra.app;

import de.zalvatra.app.databinding.MainMenuBinding;

import rx.functions.Action1;

final class UpdateIdAction implements Action1 {
  private final MainMenuBinding binding;

  private UpdateIdAction(MainMenuBinding binding) {
    this.binding = binding;
  }

  public static Action1 create(MainMenuBinding binding) {
    return new UpdateIdAction(binding);
  }

  @Override
  public void call(Object o) {
    ZalvaTra.updateId(binding, (Long) o);
  }
}
