/*
 * Forwards each emitted value to ZalvaTra.onCreateObject unchanged; unlike its sibling actions it
 * applies no cast, so any type is accepted.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnCreateObjectAction implements Action1 {
  private final ZalvaTra smiles;

  private OnCreateObjectAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnCreateObjectAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onCreateObject(o);
  }
}
