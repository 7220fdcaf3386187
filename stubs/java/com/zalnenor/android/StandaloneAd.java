/* Stand-in for the FeedAd SDK (package com.zalnenor.android), which no registry serves: only the members the project calls. */
package com.zalnenor.android;

/** A pending standalone request; cancel drops its answer. */
public class StandaloneAd {
    volatile boolean cancelled;

    StandaloneAd() {
    }

    public void cancel() {
        cancelled = true;
    }
}
