/*
 * Forwards each emitted value to ZalvaTra.onResumeChallenge cast to ChallengeComponent; null
 * passes through unchanged, and a value of any other type throws ClassCastException at the cast.
 */
package de.zalvatra.app;

import de.zalvatra.app.model.components.challenge.ChallengeComponent;

import rx.functions.Action1;

final class OnResumeChallengeAction implements Action1 {
  private final ZalvaTra smiles;

  private OnResumeChallengeAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new OnResumeChallengeAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onResumeChallenge((ChallengeComponent) o);
  }
}
