/*
 * Has no fields; each JSON method returns true without reading or writing anything, so the
 * component acts purely as a presence flag in a model.
 */
package de.zalvatra.app.model.components.ads;

import de.zalvatra.app.model.components.IComponent;

import org.json.JSONException;
import org.json.JSONObject;

public class TapjoyComponent implements IComponent {

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		return true;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		return true;
	}

	public boolean importFrom(JSONObject o) {
		return true;
	}

}
