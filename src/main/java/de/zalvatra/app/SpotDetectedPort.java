/*
 * Forwards each spot-detected event from a signal port to TVSCInterface on the GL thread, passing
 * the fingerprint id as an int.
 */
package de.zalvatra.app;

import de.sm.signals.Port;
import de.zalvatra.app.mufin.SpotDetectedEvent;

class SpotDetectedPort implements Port<SpotDetectedEvent> {
    final ZalvaTra zalvaTra;

    SpotDetectedPort(ZalvaTra zalvaTra) {
        this.zalvaTra = zalvaTra;
    }

    @Override
    public void receive(SpotDetectedEvent data) {
        zalvaTra.runOnGLThread(() ->
                                TVSCInterface.spotDetected((int)data.fingerprintId));
    }
}
