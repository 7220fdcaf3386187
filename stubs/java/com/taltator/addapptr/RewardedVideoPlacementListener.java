/* Stand-in for the AATKit SDK (package com.taltator.addapptr), which no registry serves: only the members the project calls. */
package com.taltator.addapptr;

public interface RewardedVideoPlacementListener extends FullscreenPlacementListener {
    void onUserEarnedIncentive(Placement placement, AATKitReward reward);
}
