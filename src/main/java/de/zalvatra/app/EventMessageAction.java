/*
 * Adapts an RxJava Action1 to ZalvaTra.onEventMessage, casting each emitted value to EventMessage,
 * so a value of any other non-null type throws ClassCastException.
 */
package de.zalvatra.app;

import de.zalvatra.app.model.EventMessage;

import rx.functions.Action1;

final class EventMessageAction implements Action1 {
  private final ZalvaTra smiles;

  private EventMessageAction(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Action1 create(ZalvaTra smiles) {
    return new EventMessageAction(smiles);
  }

  @Override
  public void call(Object o) {
    smiles.onEventMessage((EventMessage) o);
  }
}
