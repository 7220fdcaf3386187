/*
 * Holds how a web challenge is opened and completed, filled from two JSON shapes. updateFrom and
 * toJSON mirror each other on the same flat keys, so serialized output reads back the same.
 * importFrom reads a different layout, with renamed android keys and tuning values nested under
 * properties, and leaves fields it finds no value for as they were.
 */
package de.zalvatra.app.model.components.challenge;

import de.zalvatra.app.challenges_v2.CompletionType;
import de.zalvatra.app.model.components.IComponent;
import de.zalvatra.app.model.components.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WebChallengeComponent implements IComponent {
    /**
     * Used when no completion type is read; also the fallback handed to CompletionType.from.
     */
    public CompletionType completionType = CompletionType.DEFAULT;
    public String url,
            intent,
            playPackage,
            goalUrl,
            removeGoalUrl,
            abortGoalUrl;
    public boolean openExternally,
            useCustomTabs;
    public int minTime;

    public WebChallengeComponent() {
    }

    @Override
    public boolean updateFrom(JSONObject instance) throws JSONException {
        // getString throws JSONException when completionType is missing, so this key is required
        // while all others here are optional.
        completionType = CompletionType.from(instance.getString("completionType"), completionType);
        url = JsonUtil.optString(instance, "url");
        intent = JsonUtil.optString(instance, "intent");
        playPackage = JsonUtil.optString(instance, "playPackage");
        goalUrl = JsonUtil.optString(instance, "goalUrl");
        removeGoalUrl = JsonUtil.optString(instance, "removeGoalUrl");
        abortGoalUrl = JsonUtil.optString(instance, "abortGoalUrl");
        openExternally = instance.optBoolean("openExternally", false);
        useCustomTabs = instance.optBoolean("useCustomTabs", false);
        minTime = instance.optInt("minTime", 0);
        return true;
    }

    @Override
    public boolean toJSON(JSONObject dst) throws JSONException {
        // Written as the enum name, the form updateFrom passes to CompletionType.from.
        dst.put("completionType", completionType.name());
        dst.put("url", url);
        dst.put("intent", intent);
        dst.put("playPackage", playPackage);
        dst.put("goalUrl", goalUrl);
        dst.put("removeGoalUrl", removeGoalUrl);
        dst.put("abortGoalUrl", abortGoalUrl);
        dst.put("openExternally", openExternally);
        dst.put("useCustomTabs", useCustomTabs);
        dst.put("minTime", minTime);
        return true;
    }

    public boolean importFrom(JSONObject instance) throws JSONException {
        JSONObject properties = instance.optJSONObject("properties");

        if (properties != null) {
            // isNull is true for both a missing key and JSON null, so completionType, minTime and
            // useCustomTabs keep their current values unless these keys are set.
            if (!properties.isNull("X_COMPLETION_TYPE")) {
                // Upper-cased first, so a value such as always is looked up as ALWAYS.
                completionType = CompletionType.from(properties.getString("X_COMPLETION_TYPE").toUpperCase(), completionType);
            }

            if (!properties.isNull("X_MICROSITE_MIN_SECONDS")) {
                minTime = properties.getInt("X_MICROSITE_MIN_SECONDS");
            }

            if (!properties.isNull("X_CUSTOMTABS")) {
                useCustomTabs = properties.getBoolean("X_CUSTOMTABS");
            }
        }

        // Checked after X_COMPLETION_TYPE, so willAlwaysComplete set to true overrides it.
        if (instance.optBoolean("willAlwaysComplete", false)) {
            completionType = CompletionType.ALWAYS;
        }


        url = JsonUtil.optFilledString(instance, "url");
        playPackage = JsonUtil.optFilledString(instance, "androidPlayPackage");
        intent = JsonUtil.optFilledString(instance, "androidIntent");
        goalUrl = JsonUtil.optFilledString(instance, "goalUrl");
        removeGoalUrl = JsonUtil.optFilledString(instance, "removeGoalUrl");
        abortGoalUrl = JsonUtil.optFilledString(instance, "abortGoalUrl");
        openExternally = instance.optBoolean("openExternally", false);
        return true;
    }
}
