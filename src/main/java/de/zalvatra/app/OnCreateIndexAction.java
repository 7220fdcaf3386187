/*
 * Forwards each emitted value to ZalvaTra.onCreateIndex cast to Integer; null passes through as a
 * null Integer, other types throw.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnCreateIndexAction implements Action1 {
  private final ZalvaTra smiles;

  private OnCreateIndexAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnCreateIndexAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onCreateIndex((Integer) o);
  }
}
