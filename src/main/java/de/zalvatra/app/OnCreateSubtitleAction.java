/*
 * Forwards each emitted value to ZalvaTra.onCreateSubtitle cast to String; null passes through,
 * while any non-String value throws ClassCastException.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnCreateSubtitleAction implements Action1 {
  private final ZalvaTra smiles;

  private OnCreateSubtitleAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnCreateSubtitleAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onCreateSubtitle((String) o);
  }
}
