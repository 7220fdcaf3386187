/*
 * Forwards each emission to ZalvaTra.onCreatePause after a cast to Void, so only null values get
 * through without a ClassCastException.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnCreatePauseAction implements Action1 {
  private final ZalvaTra smiles;

  private OnCreatePauseAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnCreatePauseAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onCreatePause((Void) o);
  }
}
