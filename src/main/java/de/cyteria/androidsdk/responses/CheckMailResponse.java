package de.cyteria.androidsdk.responses;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import de.cyteria.androidsdk.internal.EndpointResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response from the endpoint that checks availability of email
 */
public class CheckMailResponse extends EndpointResponse {
    /**
     * Is email available
     */
    private boolean isAvailable;

    /**
     * Error if not available
     */
    private String error;

    /**
     * Suggestion
     */
    private String suggestion;

    /**
     * Every key is optional. An empty object reads as unavailable, with error and suggestion both
     * null.
     */
    @Override
    public void populateFrom(String rawBody) throws JSONException {
        setRawBody(rawBody);
        // Populate data
        JSONObject jsonData = JSONObjectInstrumentation.init(rawBody);

        // optBoolean also accepts the strings "true" and "false". Any other value, or an absent
        // key, gives false.
        isAvailable = jsonData.optBoolean("available");
        error = jsonData.optString("error", null);
        suggestion = jsonData.optString("suggestion", null);
    }

    /**
     * Was email available for registration
     *
     * @return is email available
     */
    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * Get error when email is not accepted
     *
     * @return error
     */
    public String getError() {
        return error;
    }

    /**
     * Get suggestion
     *
     * @return suggestion
     */
    public String getSuggestion() {
        return suggestion;
    }

    @Override
    public String toString() {
        return "CheckMailResponse{" +
                "isAvailable=" + isAvailable +
                ", error='" + error + '\'' +
                ", suggestion='" + suggestion + '\'' +
                '}';
    }
}
