/*
 * Marker component with no data of its own: both conversions accept any input, write nothing and
 * report success.
 */
package de.zalvatra.app.model.components.challenge;

import de.zalvatra.app.model.components.IComponent;

import org.json.JSONException;
import org.json.JSONObject;

public class AdComponent implements IComponent {

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		return true;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		return true;
	}

}
