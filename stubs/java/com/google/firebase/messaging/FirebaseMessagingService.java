/*
 * Stand-in for Firebase Cloud Messaging's service base (firebase-messaging is not served): a message
 * arrives as an intent with the action com.google.firebase.MESSAGING_EVENT, its extras the message's
 * data and notification; the service hands it to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction()) && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Deprecated
    public void onMessageSent(String msgId) {
    }

    public void onDeletedMessages() {
    }

    @Deprecated
    public void onSendError(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }
}
