/*
 * A Runnable that calls the static VideoAct._lambda$null$0; it holds no state, so lambdaFactory$
 * always returns the same instance.
 */
package de.zalvatra.app.challenges_v2;

import java.lang.invoke.LambdaForm$Hidden;

final class VideoAct$$Lambda$22 implements Runnable {
  private static final VideoAct$$Lambda$22 instance = new VideoAct$$Lambda$22();

  private VideoAct$$Lambda$22() {
  }

  public static Runnable lambdaFactory$() {
    return instance;
  }

  @Override
  @LambdaForm$Hidden
  public void run() {
    VideoAct._lambda$null$0();
  }
}
