/*
 * An Action1 that casts each value to Void and calls the static VideoAct._lambda$onCreate$10; it
 * holds no state, so lambdaFactory$ always returns one instance.
 */
package de.zalvatra.app.challenges_v2;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class VideoAct$$Lambda$7 implements Action1 {
  private static final VideoAct$$Lambda$7 instance = new VideoAct$$Lambda$7();

  private VideoAct$$Lambda$7() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object value) {
    VideoAct._lambda$onCreate$10((Void) value);
  }
}
