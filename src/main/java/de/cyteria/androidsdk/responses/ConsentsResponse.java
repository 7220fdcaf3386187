/*
 * Parses a JSON object body into three lists of consent entries, one for each of the top-level
 * arrays "system", "scopes" and "other". populateFrom stores the raw body, parses it once and
 * passes the same parsed object to populateConsents three times, each time with a different key
 * and target list. Each array element becomes an unchangeable ConsentEntry holding its id,
 * accepted value and token.
 */
package de.cyteria.androidsdk.responses;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import de.cyteria.androidsdk.internal.EndpointResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response from the endpoint that fetches consents granted by user
 */
public class ConsentsResponse extends EndpointResponse {

    /**
     * The three lists are final and are only ever appended to in populateConsents, so a second
     * populateFrom call on the same instance adds to the entries already held.
     */
    private final List<ConsentEntry> systemConsents = new ArrayList<>();
    private final List<ConsentEntry> scopesConsents = new ArrayList<>();
    private final List<ConsentEntry> otherConsents = new ArrayList<>();

    @Override
    public void populateFrom(String rawBody) throws JSONException {
        setRawBody(rawBody);
        JSONObject jsonBody  = JSONObjectInstrumentation.init(rawBody);

        populateConsents("system", jsonBody, systemConsents);
        populateConsents("scopes", jsonBody, scopesConsents);
        populateConsents("other", jsonBody, otherConsents);
    }

    private void populateConsents(String type, JSONObject jsonBody, List<ConsentEntry> consentsList) throws JSONException {
        // optJSONArray yields null when the key is absent or is not an array, so a missing
        // category leaves its list empty instead of failing.
        JSONArray consents = jsonBody.optJSONArray(type);
        if(consents != null) {
            for (int i=0; i<consents.length(); ++i) {
                // getJSONObject and getString("_id") throw JSONException for an element that is
                // not an object or has no id, which aborts the whole parse; entries added before
                // that element stay in the lists.
                JSONObject consent = consents.getJSONObject(i);
                // accepted is read with optString, so a JSON boolean true is stored as the text
                // "true", and a missing accepted or token becomes null.
                consentsList.add(
                        new ConsentEntry(
                                consent.getString("_id"),
                                consent.optString("accepted", null),
                                consent.optString("token", null)
                        )
                );
            }
        }
    }

    public List<ConsentEntry> getSystemConsents() {
        return systemConsents;
    }

    public List<ConsentEntry> getScopesConsents() {
        return scopesConsents;
    }

    public List<ConsentEntry> getOtherConsents() {
        return otherConsents;
    }

    @Override
    public String toString() {
        return "ConsentsResponse{" +
                "systemConsents=" + systemConsents +
                ", scopesConsents=" + scopesConsents +
                ", otherConsents=" + otherConsents +
                '}';
    }

    public static class ConsentEntry {
        private final String id;
        private final String accepted;
        private final String token;

        public ConsentEntry(String id, String accepted, String token) {
            this.id = id;
            this.accepted = accepted;
            this.token = token;
        }

        public String getId() {
            return id;
        }

        public String getAccepted() {
            return accepted;
        }

        @Override
        public String toString() {
            return "ConsentEntry{" +
                    "id='" + id + '\'' +
                    ", accepted='" + accepted + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }
    }
}
