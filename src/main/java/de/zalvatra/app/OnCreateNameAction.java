/*
 * Forwards each emitted value to ZalvaTra.onCreateName cast to String; null passes through, any
 * non-String value throws ClassCastException.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnCreateNameAction implements Action1 {
  private final ZalvaTra smiles;

  private OnCreateNameAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnCreateNameAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onCreateName((String) o);
  }
}
