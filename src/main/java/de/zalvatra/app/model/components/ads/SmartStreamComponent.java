/*
 * Holds one url, stored and read under the "url" key.
 */
package de.zalvatra.app.model.components.ads;

import de.zalvatra.app.model.components.IComponent;
import de.zalvatra.app.model.components.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartStreamComponent implements IComponent {

	public String url;

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		url = JsonUtil.optString(o, "url");
		return true;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		o.put("url", url);
		return true;
	}

	public boolean importFrom(JSONObject o) throws JSONException {
		// The import reads a top-level "url" first, then lets a value under "properties" replace
		// it, with the top-level one passed as the fallback.
		url = JsonUtil.optString(o, "url");
		JSONObject properties = o.optJSONObject("properties");
		if (properties != null) {
			url = JsonUtil.optFilledString(properties, "url", url);
		}
		return true;
	}

}
