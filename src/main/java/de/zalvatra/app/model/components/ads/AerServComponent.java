/*
 * Keeps one placement string, read from stored JSON under "plc" or imported from a nested
 * "properties" object under the X_AERSERV_PLC key.
 */
package de.zalvatra.app.model.components.ads;

import de.zalvatra.app.model.components.IComponent;
import de.zalvatra.app.model.components.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AerServComponent implements IComponent {

	public static final String PLC_PROPERTY = "X_AERSERV_PLC";

	public String plc;

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		plc = JsonUtil.optString(o, "plc");
		return true;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		o.put("plc", plc);
		return true;
	}

	public boolean importFrom(JSONObject o) throws JSONException {
		JSONObject properties = o.optJSONObject("properties");
		if (properties != null) {
			// The current plc is passed as the fallback, so an import without that key keeps the
			// previous value.
			plc = JsonUtil.optString(properties, PLC_PROPERTY, plc);
		}
		return true;
	}
}
