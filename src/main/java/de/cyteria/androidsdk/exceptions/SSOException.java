package de.cyteria.androidsdk.exceptions;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import de.cyteria.androidsdk.internal.JSONProbe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper exception, might wrap server-sent errors or SDK internal errors, see causes of this
 * class.
 */
public class SSOException extends RuntimeException {

    /**
     * A separate copy of the message, which parseMessage reads while the object is being built.
     */
    private final String message;

    /**
     * Null when the message is not a JSON object; every accessor then returns null.
     */
    private JSONObject messageJSON;

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     */
    public SSOException(final String message) {
        super(message);
        this.message = message;
        // Must run after the field assignment above, because parsing reads that field.
        this.parseMessage();
    }

    /**
     * Constructor.
     *
     * @param message The message describing the error. Must not be <code>null</code>.
     * @param throwable The source {@link Throwable}. Must not be <code>null</code>.
     */
    public SSOException(final String message, final Throwable throwable) {
        super(message, throwable);
        this.message = message;
        this.parseMessage();
    }

    /**
     * Internal function to parse message string to JSON object.
     */
    private void parseMessage() {
        try {
            // Parse failures are swallowed: a plain-text message is allowed and only leaves
            // messageJSON null.
            messageJSON = JSONObjectInstrumentation.init(message);
        } catch (JSONException ignored) { }
    }

    /**
     * Prefers the nested {"error":{"message":...}} form and falls back to the flat "error" string.
     */
    public String getError() {
        String result = getString("error.message");
        if (result == null) {
            result = getString("error");
        }

        return result;
    }

    /**
     * Nested "error.detail" first, then the flat "error_description" field.
     */
    public String getErrorDescription() {
        String result = getString("error.detail");
        if (result == null) {
            result = getString("error_description");
        }

        return result;
    }

    public String getAutoLoginToken() {
        return getString("autologin_token");
    }

    /**
     * Dot-separated path; for example "error.detail" reads the detail field inside the error
     * object.
     */
    public String getString(String path) {
        JSONProbe jsonProbe = new JSONProbe(messageJSON);
        return jsonProbe.getString(path);
    }
}
