/* Stand-in for the ironSource LevelPlay SDK, which no registry serves: only the members the project calls. */
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String adUnit;
    private final String adNetwork;
    private final double revenue;

    public AdInfo(String adUnit) {
        this(adUnit, "ironSource", 0.0);
    }

    public AdInfo(String adUnit, String adNetwork, double revenue) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
        this.revenue = revenue;
    }

    public String getAdUnit() {
        return adUnit;
    }

    /** The network that served the ad; the stand-in serves its own ads. */
    public String getAdNetwork() {
        return adNetwork;
    }

    /** Revenue of the impression in USD; the stand-in's ads earn nothing. */
    public double getRevenue() {
        return revenue;
    }
}
