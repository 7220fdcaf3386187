/*
 * Action1 that casts each incoming value to ShareFacebookEvent and hands it to _lambda$onCreate$11
 * on the bound ZalvaTra.
 */
package de.zalvatra.app;

import de.zalvatra.app.signals.ShareFacebookEvent;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class ZalvaTra$$Lambda$6 implements Action1 {
    private final ZalvaTra arg$1;

    private ZalvaTra$$Lambda$6(ZalvaTra zalvaTra) {
        this.arg$1 = zalvaTra;
    }

    public static Action1 lambdaFactory$(ZalvaTra zalvaTra) {
        return new ZalvaTra$$Lambda$6(zalvaTra);
    }

    /**
     * The cast runs before the forward call: a non-null value of another type throws
     * ClassCastException and the ZalvaTra method is skipped.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$onCreate$11((ShareFacebookEvent) obj);
    }
}
