/*
 * Action1 that casts each received value to FbLoginCompletedEvent and passes it to
 * _lambda$onCreate$17 on the captured ZalvaTra.
 */
package de.zalvatra.app;

import de.zalvatra.app.signals.FbLoginCompletedEvent;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class ZalvaTra$$Lambda$9 implements Action1 {
    private final ZalvaTra arg$1;

    private ZalvaTra$$Lambda$9(ZalvaTra zalvaTra) {
        this.arg$1 = zalvaTra;
    }

    public static Action1 lambdaFactory$(ZalvaTra zalvaTra) {
        return new ZalvaTra$$Lambda$9(zalvaTra);
    }

    /**
     * The cast happens before the call, so a value of the wrong type throws ClassCastException and
     * _lambda$onCreate$17 never runs.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$onCreate$17((FbLoginCompletedEvent) obj);
    }
}
