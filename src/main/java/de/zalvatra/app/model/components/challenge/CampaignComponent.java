/*
 * Campaign node in the component tree: importFrom builds a ChallengeComponent child for each entry
 * of the "challenges" array, while updateFrom and toJSON add the numeric id to the base model's
 * serialization.
 */
package de.zalvatra.app.model.components.challenge;

import de.zalvatra.app.model.components.AMComponentModel;
import de.zalvatra.app.model.components.IComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignComponent extends AMComponentModel implements IComponent {
	public int id;

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		boolean ret = super.updateFrom(o);
		id = o.getInt("id");

		return ret;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		boolean ret = super.toJSON(o);
		o.put("id", id);
		return ret;
	}

	/**
	 * Returns true only if at least one challenge imported successfully. A missing array, or
	 * entries that all fail, gives false, though id is still set.
	 */
	public boolean importFrom(JSONObject c) throws JSONException {
		boolean ret = false;
		id = c.getInt("id");
		JSONArray challenges = c.optJSONArray("challenges");
		if (challenges != null) {
			for (int ii = 0; ii < challenges.length(); ii++) {
				ChallengeComponent challengeVO = new ChallengeComponent();
				if (challengeVO.importFrom(challenges.getJSONObject(ii), id)) {
					add(challengeVO);
					ret = true;
				}
			}
		}
		return ret;
	}
}
