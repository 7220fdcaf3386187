package com.telvitix.akwizz.data.model

/**
 * Bundles a clientId and AccessToken, and apiVersion stays "4.0" unless a caller passes another.
 */
data class RefreshUserDataBody(
    val clientId: String,
    val accessToken: AccessToken,
    val apiVersion : String = "4.0"
)
