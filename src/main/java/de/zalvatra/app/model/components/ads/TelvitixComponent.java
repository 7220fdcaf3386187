/*
 * Holds one placement string; the stored JSON reuses the X_TVS_PLACEMENT property name as its key,
 * so toJSON and updateFrom use the same name as importFrom.
 */
package de.zalvatra.app.model.components.ads;

import de.zalvatra.app.model.components.IComponent;
import de.zalvatra.app.model.components.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TelvitixComponent implements IComponent {

	private static final String PLACEMENT_PROPERTY = "X_TVS_PLACEMENT";

	public String placement;

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		placement = JsonUtil.optString(o, PLACEMENT_PROPERTY);
		return true;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		o.put(PLACEMENT_PROPERTY, placement);
		return true;
	}

	public boolean importFrom(JSONObject o) throws JSONException {
		JSONObject properties = o.optJSONObject("properties");
		if (properties != null) {
			// Passing the current placement as the fallback keeps it when the key is absent.
			placement = JsonUtil.optString(properties, PLACEMENT_PROPERTY, placement);
		}
		return true;
	}
}
