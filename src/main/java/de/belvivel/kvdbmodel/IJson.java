package de.belvivel.kvdbmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ModelUtils.toJSON treats a false return from toJSON as "no JSON" and returns null.
 */
public interface IJson {
    /**
     * read JSONObject and fill attributes
     * return true if something has been read from
     */
    boolean updateFrom(JSONObject json) throws JSONException;

    /**
     * returns false if object isnt serializable
     */
    boolean toJSON(JSONObject parent) throws JSONException;
}
