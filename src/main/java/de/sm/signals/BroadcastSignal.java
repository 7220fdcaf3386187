/*
 * Sends a serializable payload as a broadcast whose action is "__." plus the payload's canonical
 * class name, matching what BroadcastPort registers for. A non-null package limits delivery to
 * that application.
 */
package de.sm.signals;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class BroadcastSignal<T extends Serializable> {

    private final String applicationPackage;

    public BroadcastSignal(String applicationPackage) {

        this.applicationPackage = applicationPackage;
    }

    public void send(T data, Context context) {
        Intent i = new Intent();
        if (applicationPackage != null) {
            i.setPackage(applicationPackage);
        }
        String category = ("__." + data.getClass().getCanonicalName());
        i.setAction(category);
        i.putExtra("data", data);
        context.sendBroadcast(i);
    }

}
