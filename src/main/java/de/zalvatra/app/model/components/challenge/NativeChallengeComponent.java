/*
 * Describes a native challenge: how it completes, which SDK type it uses, and two string
 * identifiers for the user and tracking. importFrom reads the server form, while updateFrom and
 * toJSON round-trip the stored form.
 */
package de.zalvatra.app.model.components.challenge;

import de.zalvatra.app.challenges.NativeChallengeType;
import de.zalvatra.app.challenges_v2.CompletionType;
import de.zalvatra.app.model.components.IComponent;
import de.zalvatra.app.model.components.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeChallengeComponent implements IComponent {

	public CompletionType completionType = CompletionType.NEVER;
	public NativeChallengeType type = NativeChallengeType.NONE;
	public String userIdHash;
	public String trackingToken;

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		completionType = CompletionType.from(o.getString("completionType"), completionType);
		type = NativeChallengeType.from(o.getString("type"));
		userIdHash = JsonUtil.optString(o, "userIdHash");
		trackingToken = JsonUtil.optString(o, "trackingToken");
		return true;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		o.put("completionType", completionType.name());
		// type is written through getV() and read back through from(), so the stored value is that
		// mapping rather than the enum name.
		o.put("type", type.getV());
		o.put("userIdHash", userIdHash);
		o.put("trackingToken", trackingToken);
		return true;
	}

	/**
	 * The completion type comes from properties.X_COMPLETION_TYPE, upper-cased, with the current
	 * value as fallback. willAlwaysComplete true then overrides it, so "never" plus
	 * willAlwaysComplete true gives ALWAYS. sdkType is required, and getString throws without it.
	 */
	public boolean importFrom(JSONObject o) throws JSONException {
		JSONObject properties = o.optJSONObject("properties");
		if (properties != null) {
			if (!properties.isNull("X_COMPLETION_TYPE")) {
				completionType = CompletionType.from(properties.getString("X_COMPLETION_TYPE").toUpperCase(), completionType);
			}
		}
		if(o.optBoolean("willAlwaysComplete",false)){
			completionType = CompletionType.ALWAYS;
		}
		type = NativeChallengeType.from(o.getString("sdkType"));
		userIdHash = JsonUtil.optString(o, "userIdHash");
		trackingToken = JsonUtil.optString(o, "trackingToken");
		return true;
	}

}
