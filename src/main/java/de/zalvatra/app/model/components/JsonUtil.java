package de.zalvatra.app.model.components;

import org.json.JSONObject;

/**
 * The components' JSON reads, for Java callers: the app's JsonUtil (com.telvitix.akwizz.util) does
 * the work.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * The value of key, or null when it is missing or JSON null.
     */
    public static String optString(JSONObject o, String key) {
        return com.telvitix.akwizz.util.JsonUtil.INSTANCE.optString(o, key);
    }

    /**
     * The value of key, or def when it is missing or JSON null.
     */
    public static String optString(JSONObject o, String key, String def) {
        return com.telvitix.akwizz.util.JsonUtil.INSTANCE.optString(o, key, def);
    }

    /**
     * The value of key when it holds more than blanks, else null.
     */
    public static String optFilledString(JSONObject o, String key) {
        return com.telvitix.akwizz.util.JsonUtil.INSTANCE.optFilledString(o, key);
    }

    /**
     * The value of key when it holds more than blanks, else def.
     */
    public static String optFilledString(JSONObject o, String key, String def) {
        return com.telvitix.akwizz.util.JsonUtil.INSTANCE.optFilledString(o, key, def);
    }

    /**
     * True when a top-level key of o starts with prefix.
     */
    public static boolean hasPropertyWithPrefix(JSONObject o, String prefix) {
        return com.telvitix.akwizz.util.JsonUtil.INSTANCE.hasPropertyWithPrefix(o, prefix);
    }
}
