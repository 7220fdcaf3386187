package de.cyteria.androidsdk.responses;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import de.cyteria.androidsdk.internal.EndpointResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response from the endpoint that checks strength of the password
 */
public class CheckPasswordResponse extends EndpointResponse {

    /**
     * Was password accepted
     */
    private boolean isAccepted;

    /**
     * Password strength score
     */
    private int score;

    /**
     * Password entropy
     */
    private double entropy;

    /**
     * Estimated password crack time
     */
    private long crackTime;

    /**
     * Displayable password crack time
     */
    private String crackTimeDisplay;

    /**
     * List of possible errors
     */
    private final List<String> errors = new ArrayList<>();

    /**
     * Every key is optional, and a body that is not a JSON object throws JSONException.
     */
    @Override
    public void populateFrom(String rawBody) throws JSONException {
        setRawBody(rawBody);
        // Populate data
        JSONObject jsonData = JSONObjectInstrumentation.init(rawBody);

        isAccepted = jsonData.optBoolean("accepted");
        // An absent or non-numeric "score" or "crack_time" gives 0.
        score = jsonData.optInt("score");
        // An absent "entropy" gives NaN, not 0, so test it with Double.isNaN rather than comparing
        // to zero.
        entropy = jsonData.optDouble("entropy");
        crackTime = jsonData.optLong("crack_time");
        crackTimeDisplay = jsonData.optString("crack_time_display", null);

        JSONArray errors = jsonData.optJSONArray("errors");
        if(errors != null) {
            // The errors list is final and only grows. Reusing an instance appends a second copy
            // of the messages.
            for (int i=0; i<errors.length(); ++i) {
                // Non-string entries are kept as their text.
                this.errors.add(errors.optString(i, null));
            }
        }
    }

    /**
     * Is password accepted?
     *
     * @return is password accepted
     */
    public boolean isAccepted() {
        return isAccepted;
    }

    /**
     * Get score based on password strength
     *
     * @return score
     */
    public int getScore() {
        return score;
    }

    /**
     * Get entropy based on password strength
     *
     * @return entropy
     */
    public double getEntropy() {
        return entropy;
    }

    /**
     * Get crack time based on password strength
     *
     * @return crack time
     */
    public long getCrackTime() {
        return crackTime;
    }

    /**
     * Get displayable crack time based on password strength
     *
     * @return crack time display (string)
     */
    public String getCrackTimeDisplay() {
        return crackTimeDisplay;
    }

    /**
     * Get list of errors leading to password not being accepted
     *
     * @return list of errors
     */
    public List<String> getErrors() {
        // Returns the live list, so callers can change it.
        return errors;
    }

    @Override
    public String toString() {
        return "CheckPasswordResponse{" +
                "isAccepted=" + isAccepted +
                ", score=" + score +
                ", entropy=" + entropy +
                ", crackTime=" + crackTime +
                ", crackTimeDisplay=" + crackTimeDisplay +
                ", errors=" + errors +
                '}';
    }
}
