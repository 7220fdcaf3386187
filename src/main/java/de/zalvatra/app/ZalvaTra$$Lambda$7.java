/*
 * Action1 that forwards each received value, cast to Void, to _lambda$onCreate$13 on the bound
 * ZalvaTra.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class ZalvaTra$$Lambda$7 implements Action1 {
    private final ZalvaTra arg$1;

    private ZalvaTra$$Lambda$7(ZalvaTra zalvaTra) {
        this.arg$1 = zalvaTra;
    }

    public static Action1 lambdaFactory$(ZalvaTra zalvaTra) {
        return new ZalvaTra$$Lambda$7(zalvaTra);
    }

    /**
     * A null value passes the Void cast; an object of any other type throws ClassCastException
     * first.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$onCreate$13((Void) obj);
    }
}
