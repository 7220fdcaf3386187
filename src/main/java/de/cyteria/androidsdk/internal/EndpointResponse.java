/*
 * Base for parsed endpoint responses; subclasses fill it in populateFrom and may store the raw
 * body, which getString reads by dotted path.
 */
package de.cyteria.androidsdk.internal;

import org.json.JSONException;

public abstract class EndpointResponse {

    private String rawBody;

    public abstract void populateFrom (final String response) throws JSONException;

    public String getString(final String path) {
        String result = null;
        try {
            JSONProbe probe = new JSONProbe(this.rawBody);
            // Body text that is not valid JSON yields null here.
            result = probe.getString(path);
        } catch (JSONException ignored) { }
        return result;
    }

    protected void setRawBody(String rawBody) {
        this.rawBody = rawBody;
    }

    public String getRawBody() {
        return rawBody;
    }
}
