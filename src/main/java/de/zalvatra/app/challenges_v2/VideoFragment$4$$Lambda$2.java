/*
 * A Runnable holding one VideoFragment$4 whose run() calls its _lambda$onAdvertisingDidHide$1;
 * lambdaFactory$ builds a fresh wrapper on every call.
 */
package de.zalvatra.app.challenges_v2;

import java.lang.invoke.LambdaForm$Hidden;

final class VideoFragment$4$$Lambda$2 implements Runnable {
  private final VideoFragment$4 outer;

  private VideoFragment$4$$Lambda$2(VideoFragment$4 outer) {
    this.outer = outer;
  }

  public static Runnable lambdaFactory$(VideoFragment$4 outer) {
    return new VideoFragment$4$$Lambda$2(outer);
  }

  @Override
  @LambdaForm$Hidden
  public void run() {
    outer._lambda$onAdvertisingDidHide$1();
  }
}
