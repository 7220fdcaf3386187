/*
 * Forwards each emission to ZalvaTra.onCreateRefresh after a cast to Void, so only null values get
 * through without a ClassCastException being thrown.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnCreateRefreshAction implements Action1 {
  private final ZalvaTra smiles;

  private OnCreateRefreshAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnCreateRefreshAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onCreateRefresh((Void) o);
  }
}
