package de.zalvatra.app;

import de.zalvatra.app.signals.FbLoginCompletedEvent;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$61 implements Runnable {
    private final FbLoginCompletedEvent arg$1;

    private ZalvaTra$$Lambda$61(FbLoginCompletedEvent fbLoginCompletedEvent) {
        this.arg$1 = fbLoginCompletedEvent;
    }

    /**
     * Captures only the event; run hands it to the static _lambda$null$16, so this Runnable keeps
     * no ZalvaTra reachable.
     */
    public static Runnable lambdaFactory$(FbLoginCompletedEvent fbLoginCompletedEvent) {
        return new ZalvaTra$$Lambda$61(fbLoginCompletedEvent);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$16(this.arg$1);
    }
}
