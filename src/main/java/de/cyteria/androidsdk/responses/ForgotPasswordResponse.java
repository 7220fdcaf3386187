package de.cyteria.androidsdk.responses;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import de.cyteria.androidsdk.internal.EndpointResponse;

import org.json.JSONException;

/**
 * Response from the endpoint that sends password reset email
 */
public class ForgotPasswordResponse extends EndpointResponse {

    /**
     * has reset email been sent
     */
    private String isSent;

    /**
     * "sent" is kept as text such as "true" and is null when absent, so callers compare strings
     * instead of testing a boolean.
     */
    @Override
    public void populateFrom(String rawBody) throws JSONException {
        setRawBody(rawBody);
        // Populate data
        isSent = JSONObjectInstrumentation.init(rawBody).optString("sent", null);
    }

    /**
     * Has password reset email been sent?
     *
     * @return whether the reset email has been sent
     */
    public String getIsSent() {
        return isSent;
    }

    @Override
    public String toString() {
        return "ForgotPasswordResponse{" +
                "isSent='" + isSent + '\'' +
                '}';
    }
}
