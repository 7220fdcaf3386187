/*
 * Forwards each emitted value to ZalvaTra.onCreateTitle cast to String; null passes through, any
 * non-String value throws ClassCastException.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnCreateTitleAction implements Action1 {
  private final ZalvaTra smiles;

  private OnCreateTitleAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnCreateTitleAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onCreateTitle((String) o);
  }
}
