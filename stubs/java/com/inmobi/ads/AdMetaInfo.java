/* Stand-in for the InMobi SDK, which no registry serves: only the members the project calls. */
package com.inmobi.ads;

public class AdMetaInfo {
    private final long placementId;

    AdMetaInfo(long placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "AdMetaInfo{placementId=" + placementId + "}";
    }
}
