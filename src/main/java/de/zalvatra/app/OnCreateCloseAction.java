/*
 * Forwards each emission to ZalvaTra.onCreateClose after a cast to Void, so only null values get
 * through without a ClassCastException.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnCreateCloseAction implements Action1 {
  private final ZalvaTra smiles;

  private OnCreateCloseAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnCreateCloseAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onCreateClose((Void) o);
  }
}
