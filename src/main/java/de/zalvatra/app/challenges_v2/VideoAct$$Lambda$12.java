/*
 * An Action1 bound to one VideoAct that casts each emitted value to Boolean and passes it to
 * _lambda$startAerServPreroll$17; a value of another type throws ClassCastException.
 */
package de.zalvatra.app.challenges_v2;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class VideoAct$$Lambda$12 implements Action1 {
  private final VideoAct act;

  private VideoAct$$Lambda$12(VideoAct act) {
    this.act = act;
  }

  public static Action1 lambdaFactory$(VideoAct act) {
    return new VideoAct$$Lambda$12(act);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object value) {
    act._lambda$startAerServPreroll$17((Boolean) value);
  }
}
