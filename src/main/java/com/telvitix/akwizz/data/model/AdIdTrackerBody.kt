/*
 * Tracker body with action update_device, serializing adId under dataObjectMap for Gson.
 */
package com.telvitix.akwizz.data.model

import com.google.gson.annotations.SerializedName

data class AdIdTrackerBody (
    @SerializedName("dataObjectMap") val adId: AdIdObjectMap
) : AbstractTrackerBody("", "update_device")
