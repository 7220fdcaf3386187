/*
 * An Action1 bound to one VideoAct that casts each emitted value to Exception and passes it to
 * _lambda$onCreate$5; other types throw ClassCastException.
 */
package de.zalvatra.app.challenges_v2;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class VideoAct$$Lambda$4 implements Action1 {
  private final VideoAct act;

  private VideoAct$$Lambda$4(VideoAct act) {
    this.act = act;
  }

  public static Action1 lambdaFactory$(VideoAct act) {
    return new VideoAct$$Lambda$4(act);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object value) {
    act._lambda$onCreate$5((Exception) value);
  }
}
