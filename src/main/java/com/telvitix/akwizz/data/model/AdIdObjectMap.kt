/*
 * Wraps a single Android advertising ID string for tracker payloads.
 */
package com.telvitix.akwizz.data.model

data class AdIdObjectMap (
        val androidAdvertisingId: String
)
