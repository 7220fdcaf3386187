package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$67 implements Runnable {
    private final ZalvaTra arg$1;
    private final String arg$2;

    private ZalvaTra$$Lambda$67(ZalvaTra zalvaTra, String str) {
        this.arg$1 = zalvaTra;
        this.arg$2 = str;
    }

    /**
     * Unlike the String-only variant, this one also binds a ZalvaTra, since _lambda$null$4 is an
     * instance method.
     */
    public static Runnable lambdaFactory$(ZalvaTra zalvaTra, String str) {
        return new ZalvaTra$$Lambda$67(zalvaTra, str);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$4(this.arg$2);
    }
}
