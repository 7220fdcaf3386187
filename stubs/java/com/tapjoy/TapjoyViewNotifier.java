/* Stand-in for the old Tapjoy SDK (TapjoyConnect), which no registry serves: only the members the project calls. */
package com.tapjoy;

/** Hears a Tapjoy view (e.g. the offer wall, type TapjoyConnect.VIEW_OFFER_WALL) open and close. */
public interface TapjoyViewNotifier {
    void viewWillOpen(int viewType);

    void viewDidOpen(int viewType);

    void viewWillClose(int viewType);

    void viewDidClose(int viewType);
}
