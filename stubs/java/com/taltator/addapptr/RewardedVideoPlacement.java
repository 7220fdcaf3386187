/* Stand-in for the AATKit SDK (package com.taltator.addapptr), which no registry serves: only the members the project calls. */
package com.taltator.addapptr;

public interface RewardedVideoPlacement extends Placement {
    void startAutoReload();

    void stopAutoReload();

    boolean hasAd();

    boolean show();

    RewardedVideoPlacementListener getListener();

    void setListener(RewardedVideoPlacementListener listener);
}
