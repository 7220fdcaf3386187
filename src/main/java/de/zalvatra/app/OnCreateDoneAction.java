/*
 * Forwards each emission to ZalvaTra.onCreateDone after a cast to Void, so only null values get
 * through without a ClassCastException.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnCreateDoneAction implements Action1 {
  private final ZalvaTra smiles;

  private OnCreateDoneAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnCreateDoneAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onCreateDone((Void) o);
  }
}
