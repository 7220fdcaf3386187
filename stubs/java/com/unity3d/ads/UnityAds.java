/* Stand-in for the Unity Ads SDK (3.x API), which no registry serves: only the members the project calls. */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Placements load on request once initialised; fill decides whether a load gets an ad (default) or
 * no fill. The listener given to initialize hears every event, on the main thread.
 */
public final class UnityAds {
    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        SHOW_ERROR,
        INTERNAL_ERROR
    }

    public enum PlacementState {
        READY,
        NOT_AVAILABLE,
        WAITING,
        NO_FILL
    }

    public static volatile boolean fill = true;
    private static volatile IUnityAdsListener listener;
    private static final Set<String> READY = Collections.synchronizedSet(new HashSet<>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UnityAds() {
    }

    /**
     * Only keeps the listener: the activity and game id are ignored and no connection is made,
     * whereas Unity Ads uses the game id to initialise with its service.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static void load(String placementId) {
        MAIN.post(() -> {
            IUnityAdsListener l = listener;
            if (l == null) {
                return;
            }
            if (fill) {
                READY.add(placementId);
                stateChanged(l, placementId, PlacementState.WAITING, PlacementState.READY);
                l.onUnityAdsReady(placementId);
            } else {
                stateChanged(l, placementId, PlacementState.WAITING, PlacementState.NO_FILL);
                l.onUnityAdsError(UnityAdsError.INTERNAL_ERROR, placementId);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return READY.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        boolean ready = READY.remove(placementId);
        MAIN.post(() -> {
            IUnityAdsListener l = listener;
            if (l == null) {
                return;
            }
            if (ready) {
                l.onUnityAdsStart(placementId);
                l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            } else {
                l.onUnityAdsFinish(placementId, FinishState.ERROR);
            }
        });
    }

    private static void stateChanged(IUnityAdsListener l, String placementId, PlacementState from, PlacementState to) {
        if (l instanceof IUnityAdsExtendedListener) {
            ((IUnityAdsExtendedListener) l).onUnityAdsPlacementStateChanged(placementId, from, to);
        }
    }
}
