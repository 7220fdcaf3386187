/*
 * Carries a user's account data and reads it from two JSON shapes. updateFrom and toJSON mirror
 * each other on the same keys for stored copies. importFrom maps a differently named input, for
 * example "currentPoints" into smilePoints and "fbUser" into facebookUserId, using lenient reads.
 */
package de.zalvatra.app.model.components;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataComponent implements IComponent {

	public long id;
	public String userIdHash;
	public long smilePoints;
	public String emailAddress;
	public String firstName;
	public String lastName;
	public String accountOverviewUrl;
	public boolean loggedIn;

	public boolean showFacebookLoginAtSplash;
	public String facebookUserId;

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		// id and smilePoints use getLong, so a stored object missing either key makes updateFrom
		// throw JSONException rather than return false.
		id = o.getLong("id");
		userIdHash = JsonUtil.optString(o,"userIdHash");
		smilePoints = o.getLong("smilePoints");
		emailAddress = JsonUtil.optString(o,"emailAddress");
		firstName = JsonUtil.optString(o,"firstName");
		lastName = JsonUtil.optString(o,"lastName");
		accountOverviewUrl = JsonUtil.optString(o,"accountOverviewUrl");
		loggedIn = o.optBoolean("loggedIn");
		showFacebookLoginAtSplash = o.optBoolean("showFacebookLoginAtSplash");
		facebookUserId = JsonUtil.optString(o,"facebookUserId");
		return true;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		o.put("id", id);
		o.put("userIdHash", userIdHash);
		o.put("smilePoints", smilePoints);
		o.put("emailAddress", emailAddress);
		o.put("firstName", firstName);
		o.put("lastName", lastName);
		o.put("accountOverviewUrl", accountOverviewUrl);
		o.put("loggedIn", loggedIn);
		o.put("showFacebookLoginAtSplash", showFacebookLoginAtSplash);
		o.put("facebookUserId", facebookUserId);
		return true;
	}
	
	public boolean importFrom(JSONObject o) throws JSONException {
		// Missing numbers become 0 and missing booleans false here, since optLong and optBoolean
		// do not throw on absent keys.
		id = o.optLong("id");
		smilePoints = o.optLong("currentPoints");
		emailAddress = JsonUtil.optFilledString(o,"emailAddress");
		firstName = JsonUtil.optFilledString(o,"firstName");
		lastName = JsonUtil.optFilledString(o,"lastName");
		accountOverviewUrl = JsonUtil.optFilledString(o,"accountOverviewUrl");
		loggedIn = o.optBoolean("isLoggedIn");
		showFacebookLoginAtSplash = o.optBoolean("fbLoginAtSplash");
		facebookUserId = JsonUtil.optFilledString(o,"fbUser");
		userIdHash = JsonUtil.optFilledString(o,"userIdHash");
		return true;
	}

}
