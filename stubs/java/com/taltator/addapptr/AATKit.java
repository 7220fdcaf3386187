/* Stand-in for the AATKit SDK (package com.taltator.addapptr), which no registry serves: only the members the project calls. */
package com.taltator.addapptr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Placements load while auto-reload runs and AATKit is initialised; fill decides whether a load
 * gets an ad (default) or no fill. Placements made by name report to their listener; the older
 * placements by number report through the configuration's Delegate; both on the main thread.
 */
public final class AATKit {
    /** AATKit's callbacks. The numbered ones belong to the older placement-by-number API. */
    public interface Delegate {
        default void aatkitObtainedAdRules(boolean fromTheServer) {
        }

        default void aatkitUnknownBundleId() {
        }

        default void aatkitHaveAd(int placementId) {
        }

        default void aatkitNoAd(int placementId) {
        }

        default void aatkitPauseForAd(int placementId) {
        }

        default void aatkitResumeAfterAd(int placementId) {
        }

        default void aatkitShowingEmpty(int placementId) {
        }

        default void aatkitUserEarnedIncentive(int placementId) {
        }
    }

    public static volatile boolean fill = true;
    private static volatile AATKitConfiguration configuration;
    private static final Set<AdNetwork> ENABLED = EnumSet.allOf(AdNetwork.class);
    private static final Map<Integer, StandInPlacement> NUMBERED = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AATKit() {
    }

    public static boolean isInitialized() {
        return configuration != null;
    }

    public static void init(AATKitConfiguration configuration) {
        AATKit.configuration = configuration;
        Delegate delegate = configuration.getDelegate();
        if (delegate != null) {
            MAIN.post(() -> delegate.aatkitObtainedAdRules(false));
        }
    }

    /**
     * Does nothing in this stub, while AATKit uses this call to learn which activity is in the
     * foreground; onActivityPause below is empty in the same way.
     */
    public static void onActivityResume(Activity activity) {
    }

    public static void onActivityPause(Activity activity) {
    }

    /**
     * Only updates the set, and no load in this stub reads it, so a disabled network still gets
     * ads; in AATKit a disabled network is left out of mediation.
     */
    public static void setNetworkEnabled(AdNetwork network, boolean enabled) {
        synchronized (ENABLED) {
            if (enabled) ENABLED.add(network); else ENABLED.remove(network);
        }
    }

    public static FullscreenPlacement createFullscreenPlacement(String name) {
        return new Fullscreen(name);
    }

    public static RewardedVideoPlacement createRewardedVideoPlacement(String name) {
        return new Rewarded(name);
    }

    public static boolean hasAdForPlacement(int placementId) {
        return numbered(placementId).hasAd();
    }

    public static boolean showPlacement(int placementId) {
        return numbered(placementId).show();
    }

    public static void startPlacementAutoReload(int placementId) {
        numbered(placementId).startAutoReload();
    }

    public static void stopPlacementAutoReload(int placementId) {
        numbered(placementId).stopAutoReload();
    }

    private static StandInPlacement numbered(int placementId) {
        return NUMBERED.computeIfAbsent(placementId, id -> new StandInPlacement<>("placement" + id, id));
    }

    private static Delegate delegate() {
        AATKitConfiguration c = configuration;
        return c == null ? null : c.getDelegate();
    }

    private static final class Fullscreen extends StandInPlacement<FullscreenPlacementListener> implements FullscreenPlacement {
        Fullscreen(String name) {
            super(name, -1);
        }
    }

    private static final class Rewarded extends StandInPlacement<RewardedVideoPlacementListener> implements RewardedVideoPlacement {
        Rewarded(String name) {
            super(name, -1);
        }
    }

    private static class StandInPlacement<L extends FullscreenPlacementListener> implements Placement {
        private final String name;
        private final int number;
        private volatile boolean autoReload;
        private volatile boolean loaded;
        private volatile L listener;

        StandInPlacement(String name, int number) {
            this.name = name;
            this.number = number;
        }

        @Override
        public String getName() {
            return name;
        }

        public L getListener() {
            return listener;
        }

        public void setListener(L listener) {
            this.listener = listener;
        }

        public void startAutoReload() {
            autoReload = true;
            reload();
        }

        public void stopAutoReload() {
            autoReload = false;
        }

        public boolean hasAd() {
            return loaded;
        }

        public boolean show() {
            boolean had = loaded;
            loaded = false;
            MAIN.post(() -> {
                Delegate d = delegate();
                if (d != null && number >= 0) {
                    if (had) {
                        d.aatkitPauseForAd(number);
                        d.aatkitResumeAfterAd(number);
                    } else {
                        d.aatkitShowingEmpty(number);
                    }
                }
                if (had) {
                    L l = listener;
                    if (l != null) {
                        l.onPauseForAd(this);
                        l.onResumeAfterAd(this);
                    }
                    reload();
                }
            });
            return had;
        }

        private void reload() {
            MAIN.post(() -> {
                if (!autoReload || !isInitialized() || loaded) {
                    return;
                }
                loaded = fill;
                Delegate d = delegate();
                if (d != null && number >= 0) {
                    if (loaded) d.aatkitHaveAd(number); else d.aatkitNoAd(number);
                }
                L l = listener;
                if (l != null) {
                    if (loaded) l.onHaveAd(this); else l.onNoAd(this);
                }
            });
        }
    }
}
