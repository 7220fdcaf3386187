/*
 * Tracker event that passes category and action up with an empty third argument.
 */
package com.telvitix.akwizz.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson serializes timestamp under the key eventTimestampString and hashKey under the key token.
 */
class TrackerBody(
        category: String,
        action: String,
        @SerializedName("eventTimestampString") val timestamp: String,
        @SerializedName("token") var hashKey: Long? = null
) : AbstractTrackerBody(category, action, "")
