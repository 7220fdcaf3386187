/*
 * Action1 callback that casts each received value to ShowWebViewMargins and passes it to
 * _lambda$onCreate$9 on the captured ZalvaTra.
 */
package de.zalvatra.app;

import de.zalvatra.app.signals.ShowWebViewMargins;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class ZalvaTra$$Lambda$5 implements Action1 {
    private final ZalvaTra arg$1;

    private ZalvaTra$$Lambda$5(ZalvaTra zalvaTra) {
        this.arg$1 = zalvaTra;
    }

    public static Action1 lambdaFactory$(ZalvaTra zalvaTra) {
        return new ZalvaTra$$Lambda$5(zalvaTra);
    }

    /**
     * A non-null value of another type throws ClassCastException here, before the ZalvaTra method
     * runs; null passes the cast.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$onCreate$9((ShowWebViewMargins) obj);
    }
}
