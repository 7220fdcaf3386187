/*
 * Forwards each emitted value to ZalvaTra.onCreateCount cast to Integer; null passes through as a
 * null Integer, other types throw.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnCreateCountAction implements Action1 {
  private final ZalvaTra smiles;

  private OnCreateCountAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnCreateCountAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onCreateCount((Integer) o);
  }
}
