/*
 * Forwards each click to _lambda$onPrepared$0 on the captured VideoFragment$1, passing the clicked
 * View through unchanged; lambdaFactory$ builds a new listener per call.
 */
package de.zalvatra.app.challenges_v2;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class VideoFragment$1$$Lambda$1 implements View.OnClickListener {
  private final VideoFragment$1 outer;

  private VideoFragment$1$$Lambda$1(VideoFragment$1 outer) {
    this.outer = outer;
  }

  public static View.OnClickListener lambdaFactory$(VideoFragment$1 outer) {
    return new VideoFragment$1$$Lambda$1(outer);
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    outer._lambda$onPrepared$0(view);
  }
}
