package de.cyteria.androidsdk.responses;

import de.cyteria.androidsdk.internal.EndpointResponse;

import org.json.JSONException;

/**
 * Response from the endpoint that updates user's account information. The body is kept as it
 * is; its fields are read with getString.
 */
public class UpdateAccountResponse extends EndpointResponse {

    @Override
    public void populateFrom(String rawBody) throws JSONException {
        setRawBody(rawBody);
    }

    @Override
    public String toString() {
        return "UpdateAccountResponse{" +
                "rawBody=" + getRawBody() +
                '}';
    }
}
