/*
 * Carries one upsell flag, which Gson reads and writes under the JSON key "upsell".
 */
package com.telvitix.akwizz.data.model

import com.google.gson.annotations.SerializedName

data class UpsellChallengeBody(
    @SerializedName("upsell")
    val upsell: Boolean
)
