/* Stand-in for the AerServ SDK, which no registry serves: only the members the project calls. */
package com.aerserv.sdk;

import java.util.List;

/** Hears an ad's events; args depend on the event (AD_FAILED: reason and code; VC_*: the currency). */
public interface AerServEventListener {
    void onAerServEvent(AerServEvent event, List<Object> args);
}
