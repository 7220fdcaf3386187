/* Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves: only the members the project calls. */
package net.pubnative.lite.sdk.analytics;

/** Told of each analytics event of the SDK's ads. */
public interface ReportingEventCallback {
    void onEvent(ReportingEvent event);
}
