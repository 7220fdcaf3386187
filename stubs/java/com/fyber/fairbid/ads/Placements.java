/* Stand-in for the Fyber FairBid SDK, which no registry serves: only the members the project calls. */
package com.fyber.fairbid.ads;

import android.os.Handler;
import android.os.Looper;

import com.fyber.FairBid;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The placements of one ad format: which hold a loaded ad and which reload themselves after a show. */
final class Placements {
    interface Events {
        void requestStart(String placement);

        void available(String placement, boolean available);

        void shown(String placement, boolean shown);
    }

    private final Set<String> available = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> autoRequesting = Collections.synchronizedSet(new HashSet<>());
    private final Handler main = new Handler(Looper.getMainLooper());

    void request(String placement, Events events) {
        main.post(() -> {
            events.requestStart(placement);
            boolean filled = FairBid.hasStarted() && FairBid.fill;
            if (filled) {
                available.add(placement);
            }
            events.available(placement, filled);
        });
    }

    boolean isAvailable(String placement) {
        return available.contains(placement);
    }

    void show(String placement, Events events) {
        boolean had = available.remove(placement);
        main.post(() -> {
            events.shown(placement, had);
            if (had && autoRequesting.contains(placement)) {
                request(placement, events);
            }
        });
    }

    void autoRequesting(String placement, boolean enabled) {
        if (enabled) {
            autoRequesting.add(placement);
        } else {
            autoRequesting.remove(placement);
        }
    }
}
