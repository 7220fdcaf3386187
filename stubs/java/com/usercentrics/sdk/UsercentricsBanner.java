/*
 * Stand-in for the Usercentrics consent banner (Usercentrics is not served): a plain dialog with
 * accept and deny buttons. A choice is stored (ConsentStore) and handed to the callback; leaving
 * the dialog without one hands over null.
 */
package com.usercentrics.sdk;

import android.app.AlertDialog;
import android.content.Context;

public class UsercentricsBanner {
    private final Context context;

    public UsercentricsBanner(Context context) {
        this.context = context;
    }

    public void showFirstLayer(Callback callback) {
        new AlertDialog.Builder(context)
                .setTitle("Datenschutz-Einstellungen")
                .setMessage("Wir und unsere Partner nutzen Cookies und ähnliche Technologien, um Werbung "
                        + "zu personalisieren und die Nutzung der App auszuwerten. Du kannst zustimmen oder "
                        + "ablehnen und deine Wahl später in den Einstellungen ändern.")
                .setPositiveButton("Alle akzeptieren", (dialog, which) ->
                        callback.onResponse(ConsentStore.store(context, UsercentricsUserInteraction.ACCEPT_ALL)))
                .setNegativeButton("Ablehnen", (dialog, which) ->
                        callback.onResponse(ConsentStore.store(context, UsercentricsUserInteraction.DENY_ALL)))
                .setOnCancelListener(dialog -> callback.onResponse(null))
                .show();
    }

    public interface Callback {
        void onResponse(UsercentricsConsentUserResponse response);
    }
}
