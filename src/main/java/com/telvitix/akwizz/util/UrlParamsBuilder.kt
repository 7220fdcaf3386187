/*
 * Collects query parameters in a map and renders them as a URL-encoded query string; a repeated
 * key keeps only its latest value, and HashMap gives no fixed order.
 */
package com.telvitix.akwizz.util

import java.net.URLEncoder

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class UrlParamsBuilder {
    private val params: MutableMap<String, String> = HashMap()

    fun add(key: String, value: String): UrlParamsBuilder {
        params[key] = value
        return this
    }

    fun getQuery(): String {
        val builder = StringBuilder()
        for (param in params) {
            // Only values are encoded; keys are appended as given.
            builder.append(param.key).append('=')
                .append(URLEncoder.encode(param.value, "UTF-8"))
                .append('&')
        }
        return builder.removeSuffix("&").toString()
    }

    fun addParamsFromUrl(query: String): UrlParamsBuilder {
        // Input must be a full http or https URL; anything okhttp cannot parse adds nothing.
        query.toHttpUrlOrNull()?.let {
            for (i in 0 until it.querySize) {
                val key = it.queryParameterName(i)
                val value = it.queryParameterValue(i) ?: ""
                params[key] = value
            }
        }
        return this
    }
}
