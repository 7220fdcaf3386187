/*
 * Bridges Android's View.OnKeyListener to ZalvaTra.onCreateKey, handing over the view, key code
 * and event and returning its boolean, which tells Android whether the key was consumed.
 */
package de.zalvatra.app;

import android.view.KeyEvent;
import android.view.View;

final class OnCreateKeyListener implements View.OnKeyListener {
  private final ZalvaTra smiles;

  private OnCreateKeyListener(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static View.OnKeyListener create(ZalvaTra smiles) {
    return new OnCreateKeyListener(smiles);
  }

  @Override
  public boolean onKey(View view, int i, KeyEvent event) {
    return smiles.onCreateKey(view, i, event);
  }
}
