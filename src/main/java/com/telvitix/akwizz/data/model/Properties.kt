package com.telvitix.akwizz.data.model

import java.io.Serializable

/**
 * Holds one X_OFFERWALL_URL string and is Serializable.
 */
data class Properties (
    val X_OFFERWALL_URL: String
) : Serializable
