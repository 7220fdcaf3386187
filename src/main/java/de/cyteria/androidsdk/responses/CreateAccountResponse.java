package de.cyteria.androidsdk.responses;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import de.cyteria.androidsdk.StandardConfiguration;
import de.cyteria.androidsdk.internal.EndpointResponse;
import de.cyteria.androidsdk.tokens.TokenSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response from the endpoint that creates new user account
 */
public class CreateAccountResponse extends EndpointResponse {
    /**
     * has the account been registered
     */
    private boolean registered;

    /**
     * information whether the tokens were created for a light account/
     * if true, the account has been registered
     */
    private boolean wasLight;

    /**
     * Only the two flags are read here. The raw body is kept so getTokenSet can parse the tokens
     * from it later.
     */
    @Override
    public void populateFrom(String rawBody) throws JSONException {
        setRawBody(rawBody);
        // Populate data
        JSONObject jsonData = JSONObjectInstrumentation.init(rawBody);

        // Absent flags read as false.
        wasLight = jsonData.optBoolean("wasLight");
        registered = jsonData.optBoolean("registered");
    }

    /**
     * Returns information whether the tokens were created for a light account. <br>
     * If true, the account has been registered.
     *
     * @return boolean value ot the wasLight property
     */
    public boolean isWasLight() {
        return wasLight;
    }

    /**
     * Returns the registered property of the response.
     *
     * @return boolean value of the registered property
     */
    public boolean isRegistered() {
        return registered;
    }

    @Override
    public String toString() {
        return "CreateAccountResponse{" +
                "registered=" + registered +
                ", wasLight=" + wasLight +
                '}';
    }

    /**
     * Build {@link TokenSet} out of {@link CreateAccountResponse} body using supplied configuration
     *
     * @param configuration config to be used for populating {@link TokenSet}
     * @return new instance of {@link TokenSet}
     */
    public TokenSet getTokenSet(StandardConfiguration configuration) {
        // Parses the stored raw body a second time. A JSONException is printed and turned into a
        // null return, so callers must check for null.
        TokenSet tokenSet = new TokenSet();
        try {
            tokenSet.populateFrom(getRawBody(), configuration);
        } catch (JSONException e) {
            e.printStackTrace();
            tokenSet = null;
        }
        return tokenSet;
    }
}
