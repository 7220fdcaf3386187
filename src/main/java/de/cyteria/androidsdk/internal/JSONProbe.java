package de.cyteria.androidsdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class which receives as attribute a {@link JSONObject} and
 * takes care of properly getting attributes from the object
 */
public class JSONProbe {

    private final JSONObject json;

    public JSONProbe(final JSONObject data) {
        this.json = data;
    }

    public JSONProbe(final String string) throws JSONException {
        this.json = new JSONObject(string);
    }

    /**
     * Splits on dots, e.g. "error.detail" reads detail inside the error object, so a key that
     * itself contains a dot cannot be reached. A null root, a missing segment or a non-object
     * segment gives null.
     */
    public String getString(final String path) {
        String result = null;

        if (json != null) {
            // Split by the dot character.
            final String[] split = path.split("\\.");

            if (split.length == 1) {
                // Getting a simple string value.
                result = this.json.optString(split[0], null);
            } else {
                // Getting a composed value.
                JSONObject json = this.json.optJSONObject(split[0]);
                // Walks the middle segments only; the last one is read as a string below.
                int i = 1;
                while (i < split.length - 1 && json != null) {
                    json = json.optJSONObject(split[i]);
                    i++;
                }
                if (json != null) {
                    result = json.optString(split[split.length - 1], null);
                }
            }
        }

        return result;
    }
}
