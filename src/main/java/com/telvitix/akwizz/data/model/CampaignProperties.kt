/*
 * Gson reads JSON key X_IMPRESSION_TRACKER_URL into this single nullable, serializable field.
 */
package com.telvitix.akwizz.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CampaignProperties(
    @SerializedName("X_IMPRESSION_TRACKER_URL") val x_IMPRESSION_TRACKER_URL: String?
) : Serializable
