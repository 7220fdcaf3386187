/*
 * Optional challenge settings, each nullable with a null default, so a key missing from the parsed
 * JSON leaves its field null.
 */
package com.telvitix.akwizz.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChallengeProperties(
    @SerializedName("X_SUMMARY") val x_SUMMARY: String? = null,
    val X_SUPPORT_ARTICLE_ID: String? = null,
    @SerializedName("X_REMOVE_CARD") val x_REMOVE_CARD: Boolean? = null,
    val X_MINIGAME_URL: String? = null,
    val X_OFFERWALL_URL: String? = null,
    val X_BUTTON_LABEL: String? = null,
    @SerializedName("X_SUPPORT_URL") val x_SUPPORT_URL: String? = null,
    val X_RTA_INCLUDE_USAGE_TYPES: Array<String>? = null,
    val X_RTA_EXCLUDE_USAGE_TYPES: Array<String>? = null
) : Serializable
