/* Stand-in for the AerServ SDK, which no registry serves: only the members the project calls. */
package com.aerserv.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A full-screen ad of one placement. It loads when made (answering with an ad, or with AD_FAILED
 * when there is no fill: static fill flag) and plays on show(); its listener hears every step on
 * the main thread.
 */
public class AerServInterstitial {
    /** Whether a load finds an ad. */
    public static volatile boolean fill = true;

    private final AerServConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public AerServInterstitial(AerServConfig config) {
        this.config = config;
        if (config.preload) {
            main.post(this::load);
        }
    }

    private void load() {
        emit(AerServEvent.AD_ATTEMPT);
        if (fill) {
            loaded = true;
            emit(config.preload ? AerServEvent.PRELOAD_READY : AerServEvent.AD_LOADED);
        } else {
            emit(AerServEvent.AD_FAILED, "No fill", 204);
        }
    }

    /** Plays the loaded ad to its end and closes it; without preload it loads first. */
    public void show() {
        main.post(() -> {
            if (!loaded) {
                load();
                if (!loaded) {
                    return;
                }
            }
            loaded = false;
            if (config.preload) {
                emit(AerServEvent.AD_LOADED);
            }
            emit(AerServEvent.AD_IMPRESSION);
            emit(AerServEvent.VIDEO_START);
            emit(AerServEvent.VIDEO_25);
            emit(AerServEvent.VIDEO_50);
            emit(AerServEvent.VIDEO_COMPLETED);
            emit(AerServEvent.AD_COMPLETED);
            emit(AerServEvent.AD_DISMISSED);
        });
    }

    private void emit(AerServEvent event, Object... args) {
        if (config.listener != null) {
            List<Object> list = args.length == 0 ? Collections.emptyList() : Arrays.asList(args);
            config.listener.onAerServEvent(event, list);
        }
    }
}
