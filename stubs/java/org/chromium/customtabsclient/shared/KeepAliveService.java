/* Stand-in for the Custom Tabs client helper (org.chromium.customtabsclient.shared, sample code no registry serves): only the members the project calls. */
package org.chromium.customtabsclient.shared;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** A service the browser binds to while a Custom Tab is open, so the app's process is kept. */
public class KeepAliveService extends Service {
    private final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
