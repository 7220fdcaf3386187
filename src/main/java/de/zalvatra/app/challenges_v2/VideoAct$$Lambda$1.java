/*
 * Adapts an RxJava Action1 to VideoAct: each emitted value is cast to Void, which throws
 * ClassCastException unless it is null, and passed to _lambda$onCreate$1 on the captured activity.
 */
package de.zalvatra.app.challenges_v2;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class VideoAct$$Lambda$1 implements Action1 {
  private final VideoAct act;

  private VideoAct$$Lambda$1(VideoAct act) {
    this.act = act;
  }

  public static Action1 lambdaFactory$(VideoAct act) {
    return new VideoAct$$Lambda$1(act);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object value) {
    act._lambda$onCreate$1((Void) value);
  }
}
