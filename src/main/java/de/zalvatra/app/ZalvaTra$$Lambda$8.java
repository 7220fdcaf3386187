/*
 * Action1 that casts each received value to Void and forwards it to _lambda$onCreate$15 on the
 * captured ZalvaTra.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class ZalvaTra$$Lambda$8 implements Action1 {
    private final ZalvaTra arg$1;

    private ZalvaTra$$Lambda$8(ZalvaTra zalvaTra) {
        this.arg$1 = zalvaTra;
    }

    public static Action1 lambdaFactory$(ZalvaTra zalvaTra) {
        return new ZalvaTra$$Lambda$8(zalvaTra);
    }

    /**
     * Null passes the Void cast; any other object type throws ClassCastException before the target
     * runs.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$onCreate$15((Void) obj);
    }
}
