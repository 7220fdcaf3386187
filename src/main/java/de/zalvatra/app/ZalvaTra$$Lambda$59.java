package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$59 implements Runnable {
    private final ZalvaTra arg$1;

    private ZalvaTra$$Lambda$59(ZalvaTra zalvaTra) {
        this.arg$1 = zalvaTra;
    }

    public static Runnable lambdaFactory$(ZalvaTra zalvaTra) {
        return new ZalvaTra$$Lambda$59(zalvaTra);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        // finish is called on the captured ZalvaTra when run executes, not when the Runnable is
        // built.
        this.arg$1.finish();
    }
}
