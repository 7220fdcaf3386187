/*
 * Forwards each value emitted to this Action1 into ZalvaTra.onCreateBack as Void; only null passes
 * that cast, because Void has no instances.
 */
package de.zalvatra.app;

import rx.functions.Action1;

final class OnCreateBackAction implements Action1 {
  private final ZalvaTra smiles;

  private OnCreateBackAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnCreateBackAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onCreateBack((Void) o);
  }
}
