/*
 * Holds the settings for an invite link: channel and feature, mail subject and text, Open Graph
 * preview fields, tags and the raw properties object. updateFrom and toJSON round-trip these
 * fields under their own key names, while importFrom maps them from X_-prefixed keys inside the
 * server's "properties" object. updateFrom passes each field's current value as the fallback,
 * whereas importFrom assigns each field directly from JsonUtil.optFilledString.
 */
package de.zalvatra.app.model.components.challenge;

import de.zalvatra.app.model.components.IComponent;
import de.zalvatra.app.model.components.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchIOInviteComponent implements IComponent {
	//util stuff
	public String channel = "ANDROID_ACTION_SEND";
	public String feature = "invite";
	public String stage;

	//mail link stuff
	public String subject = "*missing subject*";
	public String text = "*missing text*";

	//openGraph stuff
	public String og_title = "*missing title*";
	public String og_description = "*missing description*";
	public String og_image_url = "https://cdn.example/images/invite_visuals/facebook_DE_playful2.png";
	/**
	 * Cleared before tags are read in updateFrom and importFrom, so repeated reads replace rather
	 * than append.
	 */
	public List<String> tags = new ArrayList<String>();
	public String og_video;
	public String og_url;
	public String og_app_id;
	public String og_redirect;
	public String X_REFERRAL_CAMPAIGN;

	/**
	 * Kept for toJSON; updateFrom sets it to null when the input has no "properties" object,
	 * because optJSONObject returns null then.
	 */
	public JSONObject properties = new JSONObject();

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		// Each read passes the field's current value as the fallback, so the initial placeholders
		// are the values offered for a missing key.
		channel = JsonUtil.optString(o, "channel", channel);
		feature = JsonUtil.optString(o, "feature", feature);
		stage = JsonUtil.optString(o, "stage", stage);

		subject = JsonUtil.optString(o, "subject", subject);
		text = JsonUtil.optString(o, "text", text);

		og_title = JsonUtil.optString(o, "og_title", og_title);
		og_description = JsonUtil.optString(o, "og_description", og_description);
		og_image_url = JsonUtil.optString(o, "og_image_url", og_image_url);
		og_video = JsonUtil.optString(o, "og_video", og_video);
		og_url = JsonUtil.optString(o, "og_url", og_url);
		og_app_id = JsonUtil.optString(o, "og_app_id", og_app_id);
		og_redirect = JsonUtil.optString(o, "og_redirect", og_redirect);
		X_REFERRAL_CAMPAIGN = JsonUtil.optString(o, "X_REFERRAL_CAMPAIGN", X_REFERRAL_CAMPAIGN);

		tags.clear();
		// A missing or JSON null "tags" leaves the list empty.
		if (!o.isNull("tags")) {
			JSONArray arr = o.getJSONArray("tags");
			for (int ii = 0; ii < arr.length(); ii++) {
				tags.add(arr.getString(ii));
			}
		}

		properties = o.optJSONObject("properties");
		return true;

	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		// Null fields, such as an unset stage, are left out of the output, because org.json's put
		// removes the key when given null.
		o.put("channel", channel);
		o.put("feature", feature);
		o.put("stage", stage);

		o.put("subject", subject);
		o.put("text", text);

		o.put("og_title", og_title);
		o.put("og_description", og_description);
		o.put("og_image_url", og_image_url);
		o.put("og_video", og_video);
		o.put("og_url", og_url);
		o.put("og_app_id", og_app_id);
		o.put("og_redirect", og_redirect);
		o.put("X_REFERRAL_CAMPAIGN", X_REFERRAL_CAMPAIGN);

		JSONArray arr = new JSONArray();
		for (String t : tags) {
			arr.put(t);
		}
		o.put("tags", arr);

		o.put("properties", properties);
		return true;

	}

	/**
	 * Does its work only while the properties field is non-null, and then requires a "properties"
	 * object in o, since getJSONObject throws JSONException otherwise.
	 */
	public boolean importFrom(JSONObject o) throws JSONException {
		if (properties != null) {
			properties = o.getJSONObject("properties");
			channel = JsonUtil.optFilledString(properties, "X_REFERRAL_CHANNEL");
			feature = JsonUtil.optFilledString(properties, "X_REFERRAL_FEATURE");
			subject = JsonUtil.optFilledString(properties, "X_SUBJECT");
			text = JsonUtil.optFilledString(properties, "X_TEXT");
			og_title = JsonUtil.optFilledString(properties, "X_TITLE");
			og_description = JsonUtil.optFilledString(properties, "X_DESCRIPTION");
			og_image_url = JsonUtil.optFilledString(properties, "X_PREVIEW_IMAGE_URL");
			og_video = JsonUtil.optFilledString(properties, "X_BRANCH_VIDEO");
			og_url = JsonUtil.optFilledString(properties, "X_BRANCH_URL");
			og_app_id = JsonUtil.optFilledString(properties, "X_BRANCH_APPID");
			og_redirect = JsonUtil.optFilledString(properties, "X_OG_REDIRECT");
			X_REFERRAL_CAMPAIGN = JsonUtil.optFilledString(properties, "X_REFERRAL_CAMPAIGN");

			tags.clear();
			String ttString = JsonUtil.optFilledString(properties, "X_REFERRAL_TAG");
			if (ttString != null) {
				// X_REFERRAL_TAG is a comma list: " a, ,b" becomes tags [a, b], because each part
				// is trimmed and blank parts are dropped.
				String[] tt = ttString.split(",");
				for (String t : tt) {
					if (t.trim().length() > 0) {
						tags.add(t.trim());
					}
				}
			}
		}
		return true;
	}

}
