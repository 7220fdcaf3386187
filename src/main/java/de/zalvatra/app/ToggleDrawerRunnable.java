/*
 * Wraps a ZalvaTra instance as a Runnable whose run() calls its doToggleDrawer, so the toggle can
 * be posted later.
 */
package de.zalvatra.app;

final class ToggleDrawerRunnable implements Runnable {
  private final ZalvaTra smiles;

  private ToggleDrawerRunnable(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Runnable create(ZalvaTra smiles) {
    return new ToggleDrawerRunnable(smiles);
  }

  @Override
  public void run() {
    smiles.doToggleDrawer();
  }
}
