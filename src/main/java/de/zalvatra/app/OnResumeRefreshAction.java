/*
 * Forwards each emission to ZalvaTra.onResumeRefresh after a cast to Void, so only null values get
 * through without a ClassCastException being thrown.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnResumeRefreshAction implements Action1 {
  private final ZalvaTra smiles;

  private OnResumeRefreshAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnResumeRefreshAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onResumeRefresh((Void) o);
  }
}
