/* Stand-in for the old Tapjoy SDK (TapjoyConnect), which no registry serves: only the members the project calls. */
package com.tapjoy;

/** Hears whether the offer wall could be shown. */
public interface TapjoyOffersNotifier {
    void getOffersResponse();

    void getOffersResponseFailed(String error);
}
