/*
 * Holds an ad placement name in a static field, so every instance, and every updateFrom call on
 * any instance, reads and overwrites the same shared value.
 */
package de.zalvatra.app.model.components.ads;

import de.zalvatra.app.model.components.IComponent;
import de.zalvatra.app.model.components.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddApptrComponent implements IComponent {

	public static String placementIdName = "test1";

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		placementIdName = JsonUtil.optString(o, "placementIdName");
		return true;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		o.put("placementIdName", placementIdName);
		return true;
	}

	/**
	 * Leaves the placement unchanged.
	 */
	public boolean importFrom(JSONObject o) throws JSONException {
		return true;
	}
}
