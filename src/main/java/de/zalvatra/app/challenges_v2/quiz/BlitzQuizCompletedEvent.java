/*
 * Completion event of category "challenge" and action "complete" that adds the celebration points
 * and challenge id to its JSON form.
 */
package de.zalvatra.app.challenges_v2.quiz;

import de.zalvatra.app.challenges.TVSEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class BlitzQuizCompletedEvent extends TVSEvent{
	private final int smilesCelebrationPoints;
	private final int challengeId;
	public BlitzQuizCompletedEvent(int smilesCelebrationPoints, int challengeId) {
		super("challenge","complete");
		this.smilesCelebrationPoints = smilesCelebrationPoints;
		this.challengeId = challengeId;
	}
	
	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		// The base fields are written first, and this method returns true whatever the base call
		// returns.
		super.toJSON(o);
		o.put("smilesCelebrationPoints", smilesCelebrationPoints);
		o.put("challengeId", challengeId);
		return true;
	}
	
	@Override
	public int getWeight() {
		return 100;
	}
}
