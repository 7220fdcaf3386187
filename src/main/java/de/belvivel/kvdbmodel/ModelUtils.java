/*
 * Serializes an IJson into a new JSONObject, giving null when the input is null or its toJSON
 * returns false.
 */
package de.belvivel.kvdbmodel;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModelUtils {

    public static JSONObject toJSON(IJson j) throws JSONException {
        JSONObject o = null;
        if(j!=null) {
            o = new JSONObject();
            if(!j.toJSON(o)) o = null;
        }
        return o;
    }

}
