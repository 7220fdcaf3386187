/*
 * A Runnable holding one VideoFragment$4 whose run() calls its
 * _lambda$onAdvertisingFailedToLoad$0; lambdaFactory$ builds a fresh wrapper on every call.
 */
package de.zalvatra.app.challenges_v2;

import java.lang.invoke.LambdaForm$Hidden;

final class VideoFragment$4$$Lambda$1 implements Runnable {
  private final VideoFragment$4 outer;

  private VideoFragment$4$$Lambda$1(VideoFragment$4 outer) {
    this.outer = outer;
  }

  public static Runnable lambdaFactory$(VideoFragment$4 outer) {
    return new VideoFragment$4$$Lambda$1(outer);
  }

  @Override
  @LambdaForm$Hidden
  public void run() {
    outer._lambda$onAdvertisingFailedToLoad$0();
  }
}
