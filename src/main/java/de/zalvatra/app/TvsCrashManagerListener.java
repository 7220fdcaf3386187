/*
 * Configures HockeyApp crash reporting so crashes upload without prompting, tagged with the
 * model's UUID and the app's contact. After each upload it also posts a crash event to the app's
 * own tracker endpoint.
 */
package de.zalvatra.app;

import android.util.Log;

import com.koushikdutta.ion.Ion;

import de.belvivel.log.Ln;

import net.hockeyapp.android.CrashManagerListener;

import org.json.JSONException;
import org.json.JSONObject;

class TvsCrashManagerListener extends CrashManagerListener {

    final ZalvaTra zalvaTra;

    TvsCrashManagerListener(ZalvaTra zalvaTra) {
        this.zalvaTra = zalvaTra;
    }

    @Override
    public boolean shouldAutoUploadCrashes() {
        // Returning true makes the crash manager send stored reports without asking the user.
        return true;
    }

    @Override
    public String getContact() {
        return zalvaTra.contact;
    }


    @Override
    public String getUserID() {
        return ZalvaTra.model.getUUID();
    }

    @Override
    public void onCrashesSent() {
        super.onCrashesSent();
        // The body uses the tracker's eventObject/eventAction shape, and the URL is the API
        // protocol plus base plus tracker/store.
        JSONObject o = new JSONObject();
        try {
            o.put("eventObject", "application");
            o.put("eventAction", "crash");
            o.put("userID", ZalvaTra.model.getUUID());
            o.put("contact", zalvaTra.contact);
            Ln.d("reporting crash: " + o);
            // Sent asynchronously with basic auth of UUID and access token; the callback only
            // logs, so a failed post is not retried.
            Ion.with(zalvaTra).load("POST", TVSCInterface.getApiProtocol() + TVSCInterface.getApiUrlBase() + "tracker/store")
                    .basicAuthentication(ZalvaTra.model.getUUID(), ZalvaTra.model.getAccessToken())
                    .setLogging("tracklog", Log.INFO)
                    .setHeader("Content-Type", "application/json")
                    .setStringBody(o.toString())
                    .asString()
                    .setCallback((e, result) -> {
                        if (e != null) Ln.e(e, "CRASH REPORT PROBLEM");
                        Ln.d("CRASH REPORTED: " + result);
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
