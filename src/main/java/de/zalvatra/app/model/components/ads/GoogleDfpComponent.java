/*
 * Holds one ad unit id, stored under "adUnitId" and imported from the X_ADUNIT_ID_ANDROID
 * property.
 */
package de.zalvatra.app.model.components.ads;

import de.zalvatra.app.model.components.IComponent;
import de.zalvatra.app.model.components.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleDfpComponent implements IComponent {

	public String adUnitId = "";
	
	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		adUnitId = JsonUtil.optString(o, "adUnitId", "");
		return true;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		o.put("adUnitId", adUnitId);
		return true;
	}
	
	public boolean importFrom(JSONObject o) {
		JSONObject properties = o.optJSONObject("properties");
		if (properties != null) {
			// The fallback here is an empty string, so a properties object lacking the key clears
			// the previous id; without any properties object the id stays.
			adUnitId = JsonUtil.optString(properties, "X_ADUNIT_ID_ANDROID", "");
		}
		return true;
	}

}
