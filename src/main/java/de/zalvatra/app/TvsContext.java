package de.zalvatra.app;

import java.util.HashMap;
import java.util.Map;

public class TvsContext {

    /**
     * Eagerly created single instance holding the interstitial cache.
     */
    private static final TvsContext _instance = new TvsContext();

    public static TvsContext instance() {
        return _instance;
    }

    private Map<String, AerServInterstitalWrapper> aerServInterstitialCache;


    private TvsContext() {
        aerServInterstitialCache = new HashMap<>();
    }

    /** Creates and caches the interstitial of the given placement id, if it does not exist yet.
     *
     * @return the cached wrapper, or null if no placement id is given or none could be created. */
    public AerServInterstitalWrapper getAerInterstitial(String plc) {
        // Null or whitespace-only ids return null without creating anything.
        if (plc == null || plc.trim().length() == 0)
            return null;
        // Keys are the untrimmed id, so " a" and "a" get separate entries.
        if (!aerServInterstitialCache.containsKey(plc)) {
            AerServInterstitalWrapper component;
            component = AerServInterstitalWrapper.create(plc);
            // A failed create is not cached, so the next call with that id tries again.
            if (component != null)
                aerServInterstitialCache.put(plc, component);
        }
        return aerServInterstitialCache.get(plc);
    }
}
