/*
 * Runnable pairing a ZalvaTra with an untyped Object; run calls _lambda$null$30 on that ZalvaTra
 * with the Object.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$53 implements Runnable {
    private final ZalvaTra arg$1;
    /**
     * Declared as Object, so no type check happens here; whatever the factory received is passed
     * through unchanged.
     */
    private final Object arg$2;

    private ZalvaTra$$Lambda$53(ZalvaTra zalvaTra, Object obj) {
        this.arg$1 = zalvaTra;
        this.arg$2 = obj;
    }

    public static Runnable lambdaFactory$(ZalvaTra zalvaTra, Object obj) {
        return new ZalvaTra$$Lambda$53(zalvaTra, obj);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$30(this.arg$2);
    }
}
