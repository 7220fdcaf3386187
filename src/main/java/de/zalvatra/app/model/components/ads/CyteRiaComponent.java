/*
 * Stores a registration level text and derives from it whether a verified email is required;
 * importFrom reads the level from a nested "properties" object and logs the outcome.
 */
package de.zalvatra.app.model.components.ads;

import de.belvivel.log.Ln;
import de.zalvatra.app.model.components.IComponent;
import de.zalvatra.app.model.components.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CyteRiaComponent implements IComponent {

	public String registrationLevel;

	public boolean requiresVerifiedEmail() {
		// Case-insensitive substring test: "VerifiedEmail" or "needs_VERIFIEDEMAIL_now" both yield
		// true, and null yields false.
		return registrationLevel != null && registrationLevel.toLowerCase().contains("verifiedemail");
	}

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		// optString gives an empty string, not null, when the key is missing.
		registrationLevel = o.optString("registrationLevel");
		return true;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		o.put("registrationLevel", registrationLevel);
		return true;
	}

	public boolean importFrom(JSONObject o) throws JSONException {
		JSONObject properties = o.optJSONObject("properties");
		Ln.d("properties of seven pass " + properties);
		if (properties != null) {
			registrationLevel = JsonUtil.optFilledString(properties, "X_REGISTRATION_LEVEL", registrationLevel);
		}
		Ln.d("registration level " + registrationLevel + " " + this.requiresVerifiedEmail());
		return true;
	}

}
