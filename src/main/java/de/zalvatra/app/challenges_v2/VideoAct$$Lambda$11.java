/*
 * A Func1 that casts each value to Long and returns the result of the static
 * VideoAct._lambda$startAerServPreroll$16; it captures nothing, so lambdaFactory$ always returns
 * the same instance.
 */
package de.zalvatra.app.challenges_v2;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class VideoAct$$Lambda$11 implements Func1 {
  private static final VideoAct$$Lambda$11 instance = new VideoAct$$Lambda$11();

  private VideoAct$$Lambda$11() {
  }

  public static Func1 lambdaFactory$() {
    return instance;
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object value) {
    return VideoAct._lambda$startAerServPreroll$16((Long) value);
  }
}
