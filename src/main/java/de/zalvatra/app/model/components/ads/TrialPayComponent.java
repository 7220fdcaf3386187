/*
 * Holds two offer wall strings, stored under their field names and imported from Android-specific
 * keys in a nested "properties" object.
 */
package de.zalvatra.app.model.components.ads;

import de.zalvatra.app.model.components.IComponent;

import org.json.JSONException;
import org.json.JSONObject;

public class TrialPayComponent implements IComponent {

	public String offerWallString;
	public String vicOfferwallRegistration;

	/**
	 * Both fields start empty rather than null, so toJSON on a fresh instance writes empty
	 * strings.
	 */
	public TrialPayComponent() {
		super();
		offerWallString = "";
		vicOfferwallRegistration = "";
	}

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		offerWallString = o.optString("offerWallString");
		vicOfferwallRegistration = o.optString("vicOfferwallRegistration");
		return true;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		o.put("offerWallString", offerWallString);
		o.put("vicOfferwallRegistration", vicOfferwallRegistration);
		return true;
	}
	
	public boolean importFrom(JSONObject o) {
		JSONObject properties = o.optJSONObject("properties");
		if (properties != null) {
			// A properties object missing a key resets that field to empty; no properties object
			// at all leaves both fields as they were.
			offerWallString = properties.optString("X_TRIALPAY_TOUCHPOINT_ANDROID", "");
			vicOfferwallRegistration = properties.optString("X_TRIALPAY_VIC_ANDROID", "");
		}
		return true;
	}

}
