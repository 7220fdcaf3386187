/*
 * Forwards each emitted value to ZalvaTra.onResumeAttribution cast to the Adjust SDK's
 * AdjustAttribution type; null passes through, any other type throws ClassCastException.
 */
package de.zalvatra.app;

import com.adjust.sdk.AdjustAttribution;

import rx.functions.Action1;

final class OnResumeAttributionAction implements Action1 {
  private final ZalvaTra smiles;

  private OnResumeAttributionAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnResumeAttributionAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onResumeAttribution((AdjustAttribution) o);
  }
}
