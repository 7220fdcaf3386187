package de.cyteria.androidsdk.responses;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import de.cyteria.androidsdk.internal.EndpointResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response from the endpoint that checks availability of username
 */
public class CheckUserNameResponse extends EndpointResponse {
    /**
     * Is the username available
     */
    private boolean isAvailable;

    /**
     * Error if username is not accepted
     */
    private String error;

    /**
     * An absent "available" gives false, so an empty body reads as not available. "error" stays
     * null when absent.
     */
    @Override
    public void populateFrom(String rawBody) throws JSONException {
        setRawBody(rawBody);
        // Populate data
        JSONObject jsonData = JSONObjectInstrumentation.init(rawBody);

        isAvailable = jsonData.optBoolean("available");
        error = jsonData.optString("error", null);
    }

    /**
     * Is username accepted
     *
     * @return is username accepted
     */
    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * Get error due to which username is not accepted
     *
     * @return error
     */
    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "CheckUserNameResponse{" +
                "isAvailable=" + isAvailable +
                ", error='" + error + '\'' +
                '}';
    }
}
