package com.telvitix.akwizz.util

import org.json.JSONObject

object JsonUtil {

    /**
     * Returns true if a key starts with the given string.
     * Does not look up in nested values.
     */
    fun hasPropertyWithPrefix(o: JSONObject?, prefix: String): Boolean {
        if (o == null) return false
        for (key in o.keys()) {
            if (key.startsWith(prefix)) return true
        }
        return false
    }

    // Returns the untrimmed value if it has any non-blank content, otherwise the default
    @JvmOverloads
    fun optFilledString(json: JSONObject, key: String, defaultValue: String? = null): String? =
        optString(json, key, defaultValue)
            ?.takeIf { it.trim { c -> c <= ' ' }.isNotEmpty() }
            ?: defaultValue

    @JvmOverloads
    fun optString(json: JSONObject, key: String, defaultValue: String? = null): String? =
        if (json.isNull(key)) defaultValue else json.optString(key, defaultValue)

}
