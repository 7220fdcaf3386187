/* Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves: only the members the project calls. */
package net.pubnative.lite.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.analytics.ReportingController;
import net.pubnative.lite.sdk.models.DeviceInfo;
import net.pubnative.lite.sdk.topics.TopicManager;

/**
 * initialize records the app token and answers on the main thread. fill decides whether ad loads
 * get an ad (default) or no fill. The ads report their events to the reporting controller's
 * callbacks. The stand-in starts no Atom SDK.
 */
public final class HyBid {
    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    public static volatile boolean fill = true;
    private static volatile String appToken;
    private static volatile DeviceInfo deviceInfo;
    private static final TopicManager TOPIC_MANAGER = new TopicManager();
    private static final ReportingController REPORTING_CONTROLLER = new ReportingController();
    private static volatile String age;
    private static volatile String gender;

    private HyBid() {
    }

    public static void initialize(String appToken, Application application, InitialisationListener listener) {
        HyBid.appToken = appToken;
        deviceInfo = new DeviceInfo(System.getProperty("http.agent", ""));
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitialisationFinished(true));
        }
    }

    public static boolean isInitialized() {
        return appToken != null;
    }

    public static String getHyBidVersion() {
        return "3.0.0";
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static TopicManager getTopicManager() {
        return TOPIC_MANAGER;
    }

    public static ReportingController getReportingController() {
        return REPORTING_CONTROLLER;
    }

    public static boolean isAtomStarted() {
        return false;
    }

    public static void setAge(String age) {
        HyBid.age = age;
    }

    public static void setGender(String gender) {
        HyBid.gender = gender;
    }
}
