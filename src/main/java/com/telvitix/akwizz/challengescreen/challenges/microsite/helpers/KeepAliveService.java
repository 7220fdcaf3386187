package com.telvitix.akwizz.challengescreen.challenges.microsite.helpers;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The browser binds to this service while a Custom Tab opened by the app is shown, which keeps the
 * app's process alive until the user comes back.
 */
public class KeepAliveService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
