/*
 * Forwards each emission to ZalvaTra.onCreateReload after a cast to Void, so only null values get
 * through without a ClassCastException being thrown.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnCreateReloadAction implements Action1 {
  private final ZalvaTra smiles;

  private OnCreateReloadAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnCreateReloadAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onCreateReload((Void) o);
  }
}
