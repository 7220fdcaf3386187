/* Stand-in for the old Tapjoy SDK (TapjoyConnect), which no registry serves: only the members the project calls. */
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

/**
 * The offer wall for the current user. Showing it answers with the wall (opened, then closed by
 * the user) or with a failure when no offers are there (static fill flag); the notifiers hear it
 * on the main thread.
 */
public final class TapjoyConnect {
    public static final int VIEW_OFFER_WALL = 0;

    /** Whether the offer wall has offers. */
    public static volatile boolean fill = true;

    private static final TapjoyConnect instance = new TapjoyConnect();

    private final Handler main = new Handler(Looper.getMainLooper());
    private String userId;
    private TapjoyViewNotifier viewNotifier;

    private TapjoyConnect() {
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return instance;
    }

    public void setUserID(String id) {
        userId = id;
    }

    public String getUserID() {
        return userId;
    }

    public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
        viewNotifier = notifier;
    }

    public void showOffers() {
        main.post(() -> {
            if (fill) {
                showWall();
            }
        });
    }

    /** The wall paying out in the given currency. */
    public void showOffersWithCurrencyID(String currencyId, boolean enableCurrencySelector, TapjoyOffersNotifier notifier) {
        main.post(() -> {
            if (!fill) {
                notifier.getOffersResponseFailed("no offers available");
                return;
            }
            notifier.getOffersResponse();
            showWall();
        });
    }

    private void showWall() {
        if (viewNotifier != null) {
            viewNotifier.viewWillOpen(VIEW_OFFER_WALL);
            viewNotifier.viewDidOpen(VIEW_OFFER_WALL);
            viewNotifier.viewWillClose(VIEW_OFFER_WALL);
            viewNotifier.viewDidClose(VIEW_OFFER_WALL);
        }
    }
}
