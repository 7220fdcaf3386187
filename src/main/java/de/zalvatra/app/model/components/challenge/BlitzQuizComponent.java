/*
 * Reads a quiz challenge's optional sound settings from its "properties" object and attaches one
 * SoundComponent per configured key to this model. The background music entry is created with
 * streaming turned on, and the four effect sounds without it.
 */
package de.zalvatra.app.model.components.challenge;

import de.belvivel.log.Ln;
import de.zalvatra.app.model.components.AMComponentModel;
import de.zalvatra.app.model.components.IComponent;

import org.json.JSONObject;

public class BlitzQuizComponent extends AMComponentModel implements IComponent {
	public static String MUSIC = "X_MUSIC_MUSIC";
	public static String SOUND_QUESTION = "X_SOUND_QUESTION";
	public static String SOUND_RIGHT = "X_SOUND_RIGHT";
	public static String SOUND_WRONG = "X_SOUND_WRONG";
	public static String SOUND_END = "X_SOUND_END";

	/**
	 * A missing properties object counts as success with nothing added. Keys that are absent or
	 * JSON null are skipped; if a later read throws, sounds already added stay attached and false
	 * is returned.
	 */
	public boolean importFrom(JSONObject o) {
		JSONObject properties = o.optJSONObject("properties");
		Ln.d("blitzquiz properties: " + properties);
		if (properties != null) {
			try {
				if(!properties.isNull(MUSIC)){
					add(SoundComponent.create(MUSIC, properties.getString(MUSIC), true));
				}
				if(!properties.isNull(SOUND_QUESTION)){
					add(SoundComponent.create(SOUND_QUESTION, properties.getString(SOUND_QUESTION), false));
				}
				if(!properties.isNull(SOUND_RIGHT)){
					add(SoundComponent.create(SOUND_RIGHT, properties.getString(SOUND_RIGHT), false));
				}
				if(!properties.isNull(SOUND_WRONG)){
					add(SoundComponent.create(SOUND_WRONG, properties.getString(SOUND_WRONG), false));
				}
				if(!properties.isNull(SOUND_END)){
					add(SoundComponent.create(SOUND_END, properties.getString(SOUND_END), false));
				}

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

}
