/*
 * Reads an account status body into a single Deletion holder. The scheduled_at and cancel_token
 * values are taken from the top level of the JSON object, not from a nested object, and each
 * becomes null when absent.
 */
package de.cyteria.androidsdk.responses;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import de.cyteria.androidsdk.internal.EndpointResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response from the endpoint that checks user's account status
 */
public class StatusResponse extends EndpointResponse {
    /**
     * Deletion
     */
    private final Deletion deletion = new Deletion();

    @Override
    public void populateFrom(String rawBody) throws JSONException {
        setRawBody(rawBody);
        // Populate data
        JSONObject jsonData = JSONObjectInstrumentation.init(rawBody);
        // The Deletion instance is created once with the response and is only updated here, so its
        // values reflect the most recent populateFrom call.
        deletion.setScheduledAt(jsonData.optString("scheduled_at", null));
        deletion.setCancelToken(jsonData.optString("cancel_token", null));
    }

    @Override
    public String toString() {
        return "StatusResponse{" +
                "deletion=" + deletion +
                '}';
    }

    /**
     * As a non-static inner class, each Deletion is tied to the StatusResponse that created it.
     */
    private class Deletion {
        private String scheduledAt;
        private String cancelToken;

        public void setScheduledAt(String scheduledAt) {
            this.scheduledAt = scheduledAt;
        }

        public String getScheduledAt() {
            return scheduledAt;
        }

        public void setCancelToken(String cancelToken) {
            this.cancelToken = cancelToken;
        }

        public String getCancelToken() {
            return cancelToken;
        }

        @Override
        public String toString() {
            return "Deletion{" +
                    "scheduledAt='" + scheduledAt + '\'' +
                    ", cancelToken='" + cancelToken + '\'' +
                    '}';
        }
    }
}
