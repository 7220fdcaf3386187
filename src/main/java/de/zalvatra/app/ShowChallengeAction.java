/*
 * Forwards each emitted value to ZalvaTra.showChallenge cast to ChallengeComponent; null passes
 * through, while a value of any other type throws ClassCastException.
 */
package de.zalvatra.app;

import de.zalvatra.app.model.components.challenge.ChallengeComponent;

import rx.functions.Action1;

final class ShowChallengeAction implements Action1 {
  private final ZalvaTra smiles;

  private ShowChallengeAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new ShowChallengeAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.showChallenge((ChallengeComponent) o);
  }
}
