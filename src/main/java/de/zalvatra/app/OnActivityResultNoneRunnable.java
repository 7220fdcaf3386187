/*
 * Supplies one shared, stateless Runnable that calls the static ZalvaTra.onActivityResultNone;
 * create() returns that same instance on every call.
 */
package de.zalvatra.app;

final class OnActivityResultNoneRunnable implements Runnable {
  private static final OnActivityResultNoneRunnable instance = new OnActivityResultNoneRunnable();

  private OnActivityResultNoneRunnable() {
  }

  public static Runnable create() {
    return instance;
  }

  @Override
  public void run() {
    ZalvaTra.onActivityResultNone();
  }
}
