/*
 * Wraps a ZalvaTra instance as a Runnable whose run() calls its onActivityResultSecond, so the
 * call can be posted or scheduled later.
 */
package de.zalvatra.app;

final class OnActivityResultSecondRunnable implements Runnable {
  private final ZalvaTra smiles;

  private OnActivityResultSecondRunnable(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Runnable create(ZalvaTra smiles) {
    return new OnActivityResultSecondRunnable(smiles);
  }

  @Override
  public void run() {
    smiles.onActivityResultSecond();
  }
}
