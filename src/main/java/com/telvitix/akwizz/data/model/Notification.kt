/*
 * Carries one notification's campaign link, display text, image, style and token as an immutable
 * value.
 */
package com.telvitix.akwizz.data.model

import java.io.Serializable

/**
 * Java serialization succeeds only if Campaign and any non-null params and properties are
 * Serializable.
 */
data class Notification(
    val campaign: Campaign,
    val campaignId: Long,
    val challengeId: Long,
    val confirmationRequired: Boolean,
    val hashKey: String,
    val headline: String,
    val image: String,
    val params: TrackingTokenParams?,
    val smilesCount: Long,
    val status: String,
    val style: String,
    val subtitle: String,
    val token: Long,
    val properties: Properties?,
) : Serializable
