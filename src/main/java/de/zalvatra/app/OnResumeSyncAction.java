/*
 * Forwards each emission to ZalvaTra.onResumeSync after a cast to Void, so only null values get
 * through without a ClassCastException.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnResumeSyncAction implements Action1 {
  private final ZalvaTra smiles;

  private OnResumeSyncAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnResumeSyncAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onResumeSync((Void) o);
  }
}
