/*
 * Builds the JSON body of a tracking event from a CyteRia TokenSet. toJSON writes fixed action
 * fields and a timestamp in seconds, then nests the access and refresh tokens together with the ID
 * token claims under "data".
 */
package de.zalvatra.app.challenges_v2.ad;

import de.cyteria.androidsdk.tokens.IdToken;
import de.cyteria.androidsdk.tokens.TokenSet;
import de.zalvatra.app.challenges.ITVSEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking event that serialises the CyteRia token set and the claims of its ID token.
 */
public class CyteRiaEvent implements ITVSEvent {

    public final String eventObject = "";
    public final String eventAction = "pro7data";
    /**
     * Captured once at construction in whole seconds, so 1,234,567 ms becomes 1,234; toJSON sends
     * it as a string.
     */
    public final long timestamp = System.currentTimeMillis() / 1000;

    private final TokenSet token;

    public CyteRiaEvent(TokenSet token) {
        this.token = token;
    }


    @Override
    public int getWeight() {
        return 1;
    }

    @Override
    public boolean updateFrom(JSONObject object) throws JSONException {
        // Returns false: the event never takes state from incoming JSON.
        return false;
    }

    @Override
    public boolean toJSON(JSONObject object) throws JSONException {
        object.put("eventObject", eventObject);
        object.put("eventAction", eventAction);
        object.put("eventTimestampString", String.valueOf(timestamp));

        JSONObject data = new JSONObject();
        data.put("accessToken", token.getAccessToken());
        JSONObject idtoken = new JSONObject();
        IdToken id = token.getIdToken();
        idtoken.put("firstName", id.getFirstName());
        idtoken.put("lastName", id.getLastName());
        idtoken.put("email", id.getEmail());
        idtoken.put("emailVerified", id.getEmailVerified());
        idtoken.put("accessTokenHash", id.getAccessTokenHash());
        idtoken.put("subject", id.getSubject());
        idtoken.put("audience", id.getAudience());
        idtoken.put("issuer", id.getIssuer());
        // Issue and expiry times are written as their getTime() values, not in the seconds form
        // used for the event timestamp.
        idtoken.put("issuedAt", id.getIssuedAt().getTime());
        idtoken.put("expiration", id.getExpiration().getTime());
        idtoken.put("id", id.getId());

        data.put("idToken", idtoken);
        data.put("refreshToken", token.getRefreshToken());
        data.put("issuedAt", token.getIssuedAt());

        object.put("data", data);

        // Always returns true, because every field is written without condition.
        return true;
    }
}
