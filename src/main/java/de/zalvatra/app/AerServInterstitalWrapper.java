package de.zalvatra.app;

import android.content.Context;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;

import de.zalvatra.app.challenges_v2.ad.AerServDelegate;

import java.util.List;

/**
 * One preloaded AerServ interstitial of a placement, kept across challenges (TvsContext caches it).
 * It remembers how its last load went and passes every event on to its delegate, whose subjects
 * the challenges observe.
 */
public class AerServInterstitalWrapper implements AerServEventListener {

    private final String plc;
    private final AerServDelegate delegate;
    private AerServInterstitial interstitial;
    private boolean startedLoading;
    private boolean preloadReady;
    private boolean adFailedToLoad;
    private boolean dismissed;

    private AerServInterstitalWrapper(String plc) {
        this.plc = plc;
        this.delegate = new AerServDelegate(plc);
    }

    public static AerServInterstitalWrapper create(String plc) {
        return new AerServInterstitalWrapper(plc);
    }

    public AerServDelegate getDelegate() {
        return delegate;
    }

    /** True once a load has been started. */
    public boolean startedLoading() {
        return startedLoading;
    }

    /** True when the current load has an ad ready to show. */
    public boolean preloadReady() {
        return preloadReady;
    }

    public boolean adFailedToLoad() {
        return adFailedToLoad;
    }

    /** True when the ad of the current load has been shown and closed. */
    public boolean dismissed() {
        return dismissed;
    }

    /** Starts a new load, dropping the ad loaded before. */
    public void reload(Context context) {
        startedLoading = true;
        preloadReady = false;
        adFailedToLoad = false;
        dismissed = false;
        interstitial = new AerServInterstitial(new AerServConfig(context, plc).setEventListener(this).setPreload(true));
    }

    /** Loads again unless an ad is ready and not yet used. */
    public void preloadIfNotReadyOrDismissed(Context context) {
        if (!preloadReady || dismissed) {
            reload(context);
        }
    }

    public void show() {
        if (interstitial != null) {
            interstitial.show();
        }
    }

    @Override
    public void onAerServEvent(AerServEvent event, List<Object> args) {
        switch (event) {
            case PRELOAD_READY:
                preloadReady = true;
                delegate.preloadReady.onNext(null);
                break;
            case AD_FAILED:
                adFailedToLoad = true;
                break;
            case AD_DISMISSED:
                dismissed = true;
                break;
        }
        delegate.onAerServEvent(event, args);
    }
}
