/*
 * A Runnable holding one VideoAct; each run() calls _lambda$null$4 on it, and lambdaFactory$
 * builds a fresh wrapper per call.
 */
package de.zalvatra.app.challenges_v2;

import java.lang.invoke.LambdaForm$Hidden;

final class VideoAct$$Lambda$21 implements Runnable {
  private final VideoAct act;

  private VideoAct$$Lambda$21(VideoAct act) {
    this.act = act;
  }

  public static Runnable lambdaFactory$(VideoAct act) {
    return new VideoAct$$Lambda$21(act);
  }

  @Override
  @LambdaForm$Hidden
  public void run() {
    act._lambda$null$4();
  }
}
