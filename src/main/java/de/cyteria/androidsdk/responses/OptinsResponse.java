/*
 * Turns a response whose body is a top-level JSON array into a list of OptinEntry objects, one per
 * array element and in array order. Each entry keeps the element's _id, type and verified values
 * as text, and the list is exposed through getOptins.
 */
package de.cyteria.androidsdk.responses;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import de.cyteria.androidsdk.internal.EndpointResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptinsResponse extends EndpointResponse {
    /**
     * list of opt-ins
     */
    private final List<OptinEntry> optins = new ArrayList<>();

    @Override
    public void populateFrom(String rawBody) throws JSONException {
        setRawBody(rawBody);
        // The body must be an array here; an object body makes parsing throw JSONException, and so
        // does any element that is not a JSON object.
        JSONArray optins = JSONArrayInstrumentation.init(rawBody);
        for (int i = 0; i < optins.length(); ++i) {
            JSONObject optin = optins.getJSONObject(i);

            // All three fields are optional: a missing key gives null, so entries are added even
            // when they carry no id. A JSON boolean verified becomes the text "true" or "false".
            String optinId = optin.optString("_id", null);
            String optinType = optin.optString("type", null);
            String optinVerified = optin.optString("verified", null);

            OptinEntry optinEntry = new OptinEntry(
                    optinId, optinType, optinVerified);

            this.optins.add(optinEntry);
        }
    }

    public List<OptinEntry> getOptins() {
        return optins;
    }

    @Override
    public String toString() {
        return "OptinsResponse{" +
                "optins=" + optins +
                '}';
    }

    public static class OptinEntry {
        private final String id;
        private final String type;
        private final String verified;

        public OptinEntry(String id, String type, String verified) {
            this.id = id;
            this.type = type;
            this.verified = verified;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getVerified() {
            return verified;
        }

        @Override
        public String toString() {
            return "OptinEntry{" +
                    "id='" + id + '\'' +
                    ", type='" + type + '\'' +
                    ", verified='" + verified + '\'' +
                    '}';
        }
    }
}
