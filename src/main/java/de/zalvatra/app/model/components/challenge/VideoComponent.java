/*
 * Maps a video entry between JSON and public fields: updateFrom and importFrom read the same keys,
 * url plus a properties object whose own url becomes urlPreroll, and toJSON writes url and
 * properties back.
 */
package de.zalvatra.app.model.components.challenge;

import de.zalvatra.app.model.components.IComponent;
import de.zalvatra.app.model.components.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoComponent implements IComponent {
    public String url;
    public JSONObject properties;

    /**
     * Not written by toJSON; it is rebuilt from properties on the next updateFrom, and keeps its
     * old value when properties is absent.
     */
    public String urlPreroll;

    @Override
    public boolean updateFrom(JSONObject instance) throws JSONException {
        url = JsonUtil.optString(instance, "url");
        properties = instance.optJSONObject("properties");
        if (properties != null) {
            urlPreroll = JsonUtil.optFilledString(properties, "url");
        }

        return true;
    }

    @Override
    public boolean toJSON(JSONObject dst) throws JSONException {
        dst.put("url", url);
        dst.put("properties", properties);
        return true;
    }

    public boolean importFrom(JSONObject instance) throws JSONException {
        url = JsonUtil.optString(instance, "url");

        properties = instance.optJSONObject("properties");
        if (properties != null) {
            urlPreroll = JsonUtil.optFilledString(properties, "url");
        }
        return true;
    }
}
