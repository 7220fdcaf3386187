/*
 * Forwards each emission to ZalvaTra.onCreateStop after a cast to Void, so only null values get
 * through without a ClassCastException.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnCreateStopAction implements Action1 {
  private final ZalvaTra smiles;

  private OnCreateStopAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnCreateStopAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onCreateStop((Void) o);
  }
}
