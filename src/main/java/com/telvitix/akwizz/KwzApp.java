/*
 * Starts the app's shared services once per process, in onCreate, before any screen runs. It
 * stores itself in a static field for global access, builds the dependency container, and hands
 * the context to local storage, the backend client and the ads manager. It then wires two SDK
 * callbacks into EventReportingService and starts attribution tracking.
 */
package com.telvitix.akwizz;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import com.telvitix.akwizz.config.EventReportingService;
import com.telvitix.akwizz.data.api.RestAPI;
import com.telvitix.akwizz.data.storage.Storage;
import com.telvitix.akwizz.di.DaggerMainContainer;
import com.telvitix.akwizz.di.MainContainer;
import com.telvitix.akwizz.di.modules.AppModule;

import de.zalvatra.app.model.AppModel;

import io.branch.referral.Branch;

import net.pubnative.lite.sdk.HyBid;

import java.util.Map;

/**
 * The application: builds the DI container and opens the local storage and the backend client
 * before any screen starts.
 */
public class KwzApp extends Application {

    public static KwzApp app;

    public MainContainer container;

    public static KwzApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything run during the remaining setup can already reach the application
        // through getApp.
        app = this;
        Branch.getAutoInstance(this);
        AppModel.instance().init(this);
        container = DaggerMainContainer.builder().appModule(new AppModule(this)).build();
        // Storage is opened before RestAPI, whose requests read the stored udid from it.
        Storage.INSTANCE.initWithContext(this);
        RestAPI.INSTANCE.init(this);
        // Uses the container built just above, so it must stay after that line.
        container.getAdsManager().initialize(this);
        HyBid.getReportingController().addCallback(event -> EventReportingService.Companion.getInstance().report(event));
        // Only the success callback does anything: it passes the conversion data to
        // EventReportingService, and the three other callbacks ignore their input.
        AppsFlyerLib.getInstance().init(BuildConfig.APPS_FLYER_DEV_KEY, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                EventReportingService.Companion.getInstance().setAppsFlyerConversionData(conversionData);
            }

            @Override
            public void onConversionDataFail(String error) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }

            @Override
            public void onAttributionFailure(String error) {
            }
        }, this);
        // start comes after init, which registered the conversion listener.
        AppsFlyerLib.getInstance().start(this);
    }
}
