/*
 * Wraps a ZalvaTra instance as a Runnable whose run() calls its onResumeFinished, so the call can
 * be deferred.
 */
package de.zalvatra.app;

final class OnResumeFinishedRunnable implements Runnable {
  private final ZalvaTra smiles;

  private OnResumeFinishedRunnable(ZalvaTra smiles) {
    this.smiles = smiles;
  }

  public static Runnable create(ZalvaTra smiles) {
    return new OnResumeFinishedRunnable(smiles);
  }

  @Override
  public void run() {
    smiles.onResumeFinished();
  }
}
