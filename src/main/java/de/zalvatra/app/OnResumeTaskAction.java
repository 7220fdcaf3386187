/*
 * Forwards each emitted value to ZalvaTra.onResumeTask cast to Runnable; null passes through, any
 * non-Runnable value throws ClassCastException.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnResumeTaskAction implements Action1 {
  private final ZalvaTra smiles;

  private OnResumeTaskAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnResumeTaskAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onResumeTask((Runnable) o);
  }
}
