/*
 * An Action1 bound to one VideoAct that casts each emitted value to Void, so only null gets
 * through, and calls _lambda$onCreate$14 on that activity.
 */
package de.zalvatra.app.challenges_v2;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class VideoAct$$Lambda$9 implements Action1 {
  private final VideoAct act;

  private VideoAct$$Lambda$9(VideoAct act) {
    this.act = act;
  }

  public static Action1 lambdaFactory$(VideoAct act) {
    return new VideoAct$$Lambda$9(act);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object value) {
    act._lambda$onCreate$14((Void) value);
  }
}
