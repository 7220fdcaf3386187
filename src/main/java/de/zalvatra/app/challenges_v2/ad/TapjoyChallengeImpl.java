/*
 * Shows the Tapjoy offerwall as a challenge. The class registers itself as the view notifier, then
 * opens the offers. Open clears the loading state, and close completes the challenge.
 */
package de.zalvatra.app.challenges_v2.ad;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyViewNotifier;

import de.belvivel.log.Ln;
import de.zalvatra.app.challenges_v2.ANativeChallengeImpl;

public class TapjoyChallengeImpl extends ANativeChallengeImpl implements TapjoyViewNotifier {

    public static final String TRACKTAG = "tapjoy";

    @Override
    public void startChallenge() {
        Ln.d("startTapjoyOfferwall");
        // Set before showOffers so that the open and close callbacks reach this instance.
        TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(this);
        TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }


    @Override
    public void viewWillOpen(int w) {
        Ln.d("Video is about to be shown");
        setLoading(false);
    }

    @Override
    public void viewDidOpen(int w) {
        Ln.d("Offerwall has been shown");
    }

    @Override
    public void viewWillClose(int w) {
        Ln.d("Offerwall is about to go away");
    }

    @Override
    public void viewDidClose(int w) {
        Ln.d("Offerwall has closed");
        tapjoyDone(true);
    }


    /**
     * true completes and false cancels. In this class only viewDidClose calls it, always with
     * true.
     */
    public void tapjoyDone(boolean success) {
        if(success) {
            completeChallenge();
        } else {
            cancelChallenge();
        }

    }
}
