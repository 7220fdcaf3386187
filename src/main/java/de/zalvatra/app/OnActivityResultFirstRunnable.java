/*
 * Wraps a ZalvaTra instance as a Runnable whose run() calls its onActivityResultFirst, so the call
 * can be posted or scheduled later.
 */
package de.zalvatra.app;

final class OnActivityResultFirstRunnable implements Runnable {
  private final ZalvaTra smiles;

  private OnActivityResultFirstRunnable(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Runnable create(ZalvaTra smiles) {
    return new OnActivityResultFirstRunnable(smiles);
  }

  @Override
  public void run() {
    smiles.onActivityResultFirst();
  }
}
