/*
 * Forwards each emission to ZalvaTra.onResumeStart after a cast to Void, so only null values get
 * through without a ClassCastException.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnResumeStartAction implements Action1 {
  private final ZalvaTra smiles;

  private OnResumeStartAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnResumeStartAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onResumeStart((Void) o);
  }
}
