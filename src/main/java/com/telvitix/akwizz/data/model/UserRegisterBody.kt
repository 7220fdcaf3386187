package com.telvitix.akwizz.data.model

/**
 * Registers this device; mcc and mnc are the mobile country and network codes of the SIM.
 */
data class UserRegisterBody(
    val udid: String,
    val adId: String?,
    val deviceUserAgent: String?,
    val mcc: String?,
    val mnc: String?
)
