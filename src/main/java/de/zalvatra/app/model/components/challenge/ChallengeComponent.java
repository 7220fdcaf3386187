/*
 * Turns one server challenge object into a component tree: importFrom reads id, name and
 * challengeType, attaches child components according to that type, and imports nested "challenges"
 * recursively as ChallengeComponent children. Native challenges add a NativeChallengeComponent,
 * usually with an AdComponent marker and an SDK-specific ad component, and a blitz quiz can lift
 * such an ad child up into itself. updateFrom and toJSON persist the scalar fields on top of the
 * base model's serialization.
 */
package de.zalvatra.app.model.components.challenge;

import de.belvivel.log.Ln;
import de.zalvatra.app.model.components.AMComponentModel;
import de.zalvatra.app.model.components.IComponent;
import de.zalvatra.app.model.components.JsonUtil;
import de.zalvatra.app.model.components.ads.AddApptrComponent;
import de.zalvatra.app.model.components.ads.AerServComponent;
import de.zalvatra.app.model.components.ads.GoogleDfpComponent;
import de.zalvatra.app.model.components.ads.InMobiComponent;
import de.zalvatra.app.model.components.ads.TelvitixComponent;
import de.zalvatra.app.model.components.ads.CyteRiaComponent;
import de.zalvatra.app.model.components.ads.SmartStreamComponent;
import de.zalvatra.app.model.components.ads.TapjoyComponent;
import de.zalvatra.app.model.components.ads.TrialPayComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeComponent extends AMComponentModel implements IComponent {
	private boolean willAlwaysComplete;
	public int id;
	public String internalName;
	public int campaignId;
	/**
	 * Set during import for invite challenges (forceOnBackStack) and blitz quizzes
	 * (completeImmediately); both are round-tripped by updateFrom and toJSON.
	 */
	public boolean forceOnBackStack;
	public boolean completeImmediately;

	/**
	 * Parsed from challengeType by upper-casing and valueOf, so the server value must match a
	 * constant name apart from case, e.g. "blitzquiz" gives BLITZQUIZ.
	 */
	private enum Type {
		LIST,
		BLITZQUIZ,
		MULTIPLECHOISEPOLL,
		MULTIPLECHOICEQUIZ,
		UNKNOWN,
		DETECT,
		STAMP,
		LETTERPOOLQUIZ, VIDEO, WEB, @Deprecated NATIVE, BRANCH_IO_INVITE
	}

	/**
	 * Returns false when the type stays UNKNOWN, and callers then drop this node. id and
	 * internalName must be present, or JSONException is thrown.
	 */
	public boolean importFrom(JSONObject o, int campaignId) throws JSONException {
		// Removes earlier children so that a re-import does not mix old and new components.
		clear();
		boolean ret = true;
		Type type = Type.UNKNOWN;
		this.campaignId = campaignId;
		id = o.getInt("id");
		internalName = o.getString("internalName");

		try {
			// An unrecognised name is logged and leaves type UNKNOWN; the remaining steps still
			// run, but the result is false.
			type = Type.valueOf(o.getString("challengeType").toUpperCase());
		} catch (Exception e) {
			Ln.e("challenge type " + o.getString("challengeType") + " is currently not supported for this kind of challenge");
		}

		// The NativeChallengeComponent's sdkType picks the branch. Each ad branch attaches an
		// AdComponent marker next to its SDK component, which imports the same object o.
		if (type == Type.NATIVE) {
			NativeChallengeComponent nativeChallenge = new NativeChallengeComponent();
			nativeChallenge.importFrom(o);
			add(nativeChallenge);

			switch (nativeChallenge.type) {
				case TELVITIX:
					getOrCreate(AdComponent.class);
					getOrCreate(TelvitixComponent.class).importFrom(o);
					break;
				case ADDAPPTR:
					getOrCreate(AdComponent.class);
					getOrCreate(AddApptrComponent.class).importFrom(o);
					break;
				case AERSERV:
					getOrCreate(AdComponent.class);
					getOrCreate(AerServComponent.class).importFrom(o);
					break;
				case GOOGLE_DFP:
					getOrCreate(AdComponent.class);
					getOrCreate(GoogleDfpComponent.class).importFrom(o);
					break;
				case TAPJOY:
					getOrCreate(AdComponent.class);
					getOrCreate(TapjoyComponent.class).importFrom(o);
					break;
				case TRIALPAY:
					getOrCreate(AdComponent.class);
					getOrCreate(TrialPayComponent.class).importFrom(o);
					break;
				case INMOBI:
					getOrCreate(AdComponent.class);
					getOrCreate(InMobiComponent.class).importFrom(o);
					break;
				case CYTERIA:
					getOrCreate(AdComponent.class);
					getOrCreate(CyteRiaComponent.class).importFrom(o);
					break;
				// Invite challenges get no ad marker. Their new type has no case in the later
				// switch, so the method returns true without further type children.
				case BRANCH_IO_INVITE:
					type = Type.BRANCH_IO_INVITE;
					forceOnBackStack = true;
					getOrCreate(BranchIOInviteComponent.class).importFrom(o);
					add(nativeChallenge);
					break;
			}
		}
		// A LIST whose internalName starts with _BLITZ_ is handled as a blitz quiz, e.g.
		// "_BLITZ_week1".
		if (type == Type.LIST && internalName.startsWith("_BLITZ_")) {
			type = Type.BLITZQUIZ;
		}
		// Nested challenges inherit the parent's campaignId; children whose import returns false
		// are dropped.
		if (!o.isNull("challenges")) {
			JSONArray arr = o.getJSONArray("challenges");
			int len = arr.length();
			for (int ii = 0; ii < len; ii++) {
				ChallengeComponent cc = new ChallengeComponent();
				if (cc.importFrom(arr.getJSONObject(ii), campaignId)) {
					add(cc);
				}
			}
		}
		switch (type) {
			case BLITZQUIZ:
				completeImmediately = true;
				getOrCreate(BlitzQuizComponent.class).importFrom(o);

				// If the first nested challenge is an ad, it is removed, and its AdComponent, its
				// SDK component and, except for SmartStream, its NativeChallengeComponent move
				// onto this quiz. The else-if chain takes only the first match in the listed
				// order.
				ChallengeComponent c = getFirst(ChallengeComponent.class);
				if (c != null && c.has(AdComponent.class)) {
					remove(c);
					add(c.getFirst(AdComponent.class));
					if (c.has(InMobiComponent.class)) {
						add(c.getFirst(InMobiComponent.class));
						add(c.getFirst(NativeChallengeComponent.class));
					} else if (c.has(GoogleDfpComponent.class)) {
						add(c.getFirst(GoogleDfpComponent.class));
						add(c.getFirst(NativeChallengeComponent.class));
					} else if (c.has(TapjoyComponent.class)) {
						add(c.getFirst(TapjoyComponent.class));
						add(c.getFirst(NativeChallengeComponent.class));
					} else if (c.has(TrialPayComponent.class)) {
						add(c.getFirst(TrialPayComponent.class));
						add(c.getFirst(NativeChallengeComponent.class));
					} else if (c.has(AddApptrComponent.class)) {
						add(c.getFirst(AddApptrComponent.class));
						add(c.getFirst(NativeChallengeComponent.class));
					} else if (c.has(TelvitixComponent.class)) {
						add(c.getFirst(TelvitixComponent.class));
						add(c.getFirst(NativeChallengeComponent.class));
					} else if (c.has(AerServComponent.class)) {
						add(c.getFirst(AerServComponent.class));
						add(c.getFirst(NativeChallengeComponent.class));
					} else if (c.has(SmartStreamComponent.class)) {
						add(c.getFirst(SmartStreamComponent.class));
					}
				}
				break;
			case MULTIPLECHOICEQUIZ:
				getOrCreate(QuizComponent.class).importFrom(o);
				break;
			case VIDEO:
				//we create a VideoComponent
				VideoComponent video = getOrCreate(VideoComponent.class);
				video.importFrom(o);
				//we add specific Ad components, if video urls says so
				JSONObject properties = video.properties;
				String videoUrl;
				
				if (video.urlPreroll != null) {
					videoUrl = video.urlPreroll;
				} else {
					videoUrl = video.url;
				}
				// SmartStream preroll is flagged by "ad=1" in the chosen URL, SS_PREROLL equal to
				// "1", or JsonUtil.hasPropertyWithPrefix with "SS_"; e.g. a URL ending "?ad=1"
				// qualifies.
				boolean smartstreamPreroll = videoUrl.contains("ad=1") || properties.optString("SS_PREROLL", "0").equals("1")
						|| JsonUtil.hasPropertyWithPrefix(properties, "SS_");
				// A non-blank X_AERSERV_PLC takes precedence, and the SmartStream check is then
				// ignored.
				boolean isAerServ = JsonUtil.optString(properties, "X_AERSERV_PLC", "").trim().length() > 0;
				if (isAerServ) {
					getOrCreate(AdComponent.class);
					getOrCreate(AerServComponent.class).importFrom(o);
				} else {
					if (smartstreamPreroll) {
						getOrCreate(AdComponent.class);
						getOrCreate(SmartStreamComponent.class).importFrom(o);
					}
				}
				break;
			case DETECT:
				// A VideoComponent is added only when allowVideoCompletion is true, which defaults
				// to false.
				boolean allowVideoCompletion = o.optBoolean("allowVideoCompletion", false);
				if (allowVideoCompletion) {
					getOrCreate(VideoComponent.class).importFrom(o);
				}
				break;
			case WEB:
				getOrCreate(WebChallengeComponent.class).importFrom(o);
				break;
		}
		// Only UNKNOWN fails; types without a case above, such as STAMP or LETTERPOOLQUIZ, succeed
		// with no extra children.
		if (type == Type.UNKNOWN) {
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean updateFrom(JSONObject o) throws JSONException {
		// All five keys are required, and getInt and getBoolean throw JSONException when one is
		// absent.
		boolean ret = super.updateFrom(o);
		id = o.getInt("id");
		internalName = o.getString("internalName");
		campaignId = o.getInt("campaignId");
		forceOnBackStack = o.getBoolean("forceOnBackStack");
		completeImmediately = o.getBoolean("completeImmediately");
		return ret;
	}

	@Override
	public boolean toJSON(JSONObject o) throws JSONException {
		boolean ret = super.toJSON(o);
		o.put("id", id);
		o.put("internalName", internalName);
		o.put("campaignId", campaignId);
		o.put("forceOnBackStack", forceOnBackStack);
		o.put("completeImmediately", completeImmediately);
		return ret;
	}

}
