/*
 * Forwards each emitted value to ZalvaTra.onResumeFlag cast to Boolean; null passes through as a
 * null Boolean, other types throw.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnResumeFlagAction implements Action1 {
  private final ZalvaTra smiles;

  private OnResumeFlagAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnResumeFlagAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onResumeFlag((Boolean) o);
  }
}
