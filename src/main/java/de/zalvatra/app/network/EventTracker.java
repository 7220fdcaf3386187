/*
 * Batches tracking events and posts them as one JSON array to the tracker endpoint. send appends
 * to a shared queue; resume starts a 50 ms tick loop that weighs the queue and calls flushEvents,
 * and pause ends it. Only one request runs at a time, guarded by requestInProgress; its callback
 * drops the sent prefix on success or counts a failure that delays the next try.
 */
package de.zalvatra.app.network;

import android.os.Handler;
import android.util.Log;

import com.koushikdutta.ion.Ion;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.squareup.okhttp.OkHttpClient;

import de.belvivel.log.Ln;
import de.zalvatra.app.TVSCInterface;
import de.zalvatra.app.challenges.ITVSEvent;
import de.zalvatra.app.model.AppModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    public static final EventTracker instance = new EventTracker();

    private List<ITVSEvent> queue = new CopyOnWriteArrayList<>();
    private OkHttpClient client = new OkHttpClient();
    private boolean requestInProgress = false;
    private int requestsSent = 0;
    private int numberOfFails;
    private Handler handler;
    private long lastTime;
    private long timeOfLastSendError;
    /**
     * Queue size when the current batch was built; events added during the request lie beyond it
     * and survive the removal on success.
     */
    private int flushPointer;


    public static void send(ITVSEvent event) {
        instance.queue.add(event);
    }

    public static void resume() {

        // new Handler() binds to the calling thread's Looper, so ticks run on the thread that
        // calls resume.
        EventTracker.instance.handler = new Handler();
        EventTracker.instance.handler.post(() -> EventTracker.instance.tick());
    }

    public static void pause() {
        EventTracker.instance.handler = null;
    }

    final void tick()
    {
        if (handler != null) {
            // Rescheduled before the early return, so polling continues during a request; after
            // pause clears handler, one pending tick may still run but posts no follow-up.
            handler.postDelayed(() -> EventTracker.this.tick(), 50);
        }

        if (requestInProgress) {
            return;
        }


        long tdiff = System.currentTimeMillis() - lastTime;
        int weight = 0;
        for (ITVSEvent e : queue) {
            weight+=e.getWeight();
        }

        // Example: events weighing 40 flush 250 ms after the previous flush, weight 100 flushes at
        // once, and any non-empty queue flushes after 60 s. Before the first flush lastTime is 0,
        // so the 60 s clause holds immediately.
        if (queue.size() > 0 &&
                ( weight >= 100 ||
                        (weight >= 10 && tdiff >= 250 && requestsSent > 0) ||
                        (weight >= 10 && tdiff >= 2000 && requestsSent == 0) ||
                        tdiff > 60 * 1000 ) ) {
            flushEvents();
        }
    }

    private void flushEvents() {

        // Without an access token nothing is sent and events stay queued.
        if ( requestInProgress || queue.size() == 0 || ( AppModel.instance().getAccessToken() == null || AppModel.instance().getAccessToken().length() == 0 )  ) {
            return;
        }

        if (numberOfFails > 0) {
            long now = System.currentTimeMillis();
            long diff_msec = now - timeOfLastSendError;
            // From the fifth consecutive failure on, the wait stays at 60 s; for example, after
            // two failures a tick 8 s after the error returns without sending.
            int difftime = 60;

            /* escalating wait intervals (in seconds) before resending after failures */
            if (numberOfFails == 1) {
                difftime = 5 ;
            }
            if (numberOfFails == 2) {
                difftime = 10 ;
            }
            if (numberOfFails == 3) {
                difftime = 20 ;
            }
            if (numberOfFails == 4) {
                difftime = 30 ;
            }

            if (diff_msec < difftime*1000) {
                return;
            }
        }

        requestInProgress = true;
        flushPointer = queue.size();
        lastTime = System.currentTimeMillis();

        JSONArray arr = new JSONArray();
        for (ITVSEvent e : queue) {
            JSONObject json = new JSONObject();
            try {
                // Events whose toJSON returns false or throws are left out, yet still removed on
                // success because flushPointer counts them.
                if (e.toJSON(json)) {
                    arr.put(json);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        String s = !(arr instanceof JSONArray) ? arr.toString() : JSONArrayInstrumentation.toString(arr);

        Ln.d("flushing events: " + s);
        Ion.with(AppModel.instance().applicationContext)
                .load("POST",
                      TVSCInterface.getApiProtocol()
                      +
                      TVSCInterface.getApiUrlBase()
                      + "tracker")
                .basicAuthentication(AppModel.instance().getUUID(), AppModel.instance().getAccessToken())
                .setLogging("tracklog", Log.INFO)
                .setHeader("Content-Type", "application/json")
                .setStringBody(s)
                .asString()
                .setCallback((exception, o) -> {
                    String result = o;
                    requestInProgress = false;
                    if (exception != null) {
                        Ln.e(exception, "event flush failed");
                        numberOfFails++;
                        timeOfLastSendError = System.currentTimeMillis();
                    } else if (result == null) {
                        Ln.e("no result");
                        numberOfFails++;
                        timeOfLastSendError = System.currentTimeMillis();
                    } else {
                        Ln.d("events flushed with result:\n" + result);
                        // The batch is delivered; a failed one stays queued and is sent again.
                        queue.subList(0, flushPointer).clear();
                        numberOfFails = 0;
                    }
                });
        // Counts started requests, whatever their outcome; once non-zero, tick uses the 250 ms
        // threshold.
        requestsSent++;
    }
}
