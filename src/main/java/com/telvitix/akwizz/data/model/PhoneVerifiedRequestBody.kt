/*
 * Wraps a single idToken string in a data class.
 */
package com.telvitix.akwizz.data.model

data class PhoneVerifiedRequestBody(
    val idToken: String
)
