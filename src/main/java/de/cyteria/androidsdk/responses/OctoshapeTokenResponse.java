/*
 * Reads a flat JSON object into five fields: four text values (token, optionstring, auth_id,
 * unique) and the number now. populateFrom first keeps the raw body and then parses it, and the
 * getters return whatever the last parse stored.
 */
package de.cyteria.androidsdk.responses;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import de.cyteria.androidsdk.internal.EndpointResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class OctoshapeTokenResponse extends EndpointResponse {

    /**
     * Unique
     */
    private String unique;

    /**
     * Token
     */
    private String token;

    /**
     * Optionstring
     */
    private String optionstring;

    /**
     * Auth id
     */
    private String authId;

    /**
     * Now
     */
    private long now;

    @Override
    public void populateFrom(String rawBody) throws JSONException {
        setRawBody(rawBody);
        // Populate data
        JSONObject jsonData = JSONObjectInstrumentation.init(rawBody);

        // Each text field uses optString with a null fallback, so an absent key leaves its getter
        // returning null rather than an empty string.
        token = jsonData.optString("token", null);
        optionstring = jsonData.optString("optionstring", null);
        authId = jsonData.optString("auth_id", null);
        // optLong returns 0 when now is absent or cannot be read as a number, so getNow() cannot
        // tell a missing value from an actual 0.
        now = jsonData.optLong("now");
        unique = jsonData.optString("unique", null);
    }

    public String getUnique() {
        return unique;
    }

    public String getToken() {
        return token;
    }

    public String getOptionstring() {
        return optionstring;
    }

    public String getAuthId() {
        return authId;
    }

    public long getNow() {
        return now;
    }

    @Override
    public String toString() {
        return "OctoshapeTokenResponse{" +
                "unique='" + unique + '\'' +
                ", token='" + token + '\'' +
                ", optionstring='" + optionstring + '\'' +
                ", authId='" + authId + '\'' +
                ", now=" + now +
                '}';
    }
}
