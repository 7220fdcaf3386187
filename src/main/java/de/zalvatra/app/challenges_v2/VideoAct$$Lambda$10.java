/*
 * A Func1 that casts each value to Void and returns whatever the static
 * VideoAct._lambda$startAerServPreroll$15 yields; it captures nothing, so lambdaFactory$ always
 * returns one shared instance.
 */
package de.zalvatra.app.challenges_v2;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class VideoAct$$Lambda$10 implements Func1 {
  private static final VideoAct$$Lambda$10 instance = new VideoAct$$Lambda$10();

  private VideoAct$$Lambda$10() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object value) {
    return VideoAct._lambda$startAerServPreroll$15((Void) value);
  }
}
