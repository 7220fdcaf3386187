/*
 * Forwards each emitted value to ZalvaTra.onResumeSnack cast to SnackModel; null passes through,
 * and a value of any other type throws ClassCastException.
 */
package de.zalvatra.app;

import de.zalvatra.app.model.SnackModel;

import rx.functions.Action1;

final class OnResumeSnackAction implements Action1 {
  private final ZalvaTra smiles;

  private OnResumeSnackAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnResumeSnackAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onResumeSnack((SnackModel) o);
  }
}
