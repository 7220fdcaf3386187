package de.zalvatra.app;

import de.zalvatra.app.model.EventMessage;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$69 implements Runnable {
    private final EventMessage arg$1;

    private ZalvaTra$$Lambda$69(EventMessage eventMessage) {
        this.arg$1 = eventMessage;
    }

    /**
     * Captures the EventMessage alone; run forwards it to the static _lambda$null$0 on ZalvaTra.
     */
    public static Runnable lambdaFactory$(EventMessage eventMessage) {
        return new ZalvaTra$$Lambda$69(eventMessage);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$0(this.arg$1);
    }
}
