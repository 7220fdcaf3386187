package com.telvitix.akwizz.data.model

import java.io.Serializable

/**
 * Java serialization records field names, so renaming this field changes the serialized form.
 */
data class CampaignProperties(
    val X_IMPRESSION_TRACKER_URL: String?
) : Serializable
