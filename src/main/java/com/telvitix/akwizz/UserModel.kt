/*
 * A data-class implementation of IUserModel in which every field is mutable. Every field starts
 * empty, null or false, except locale, which starts as de.
 */
package com.telvitix.akwizz

import com.telvitix.akwizz.data.model.Location

data class UserModel(
    override var advertisingId: String = "",
    override var locationInfo: Location? = null,
    override var adTrackingLimited: Boolean = false,
    override var longitude: Double? = null,
    override var latitude: Double? = null,
    override var gender: String = "",
    override var age: String = "",
    override var udid: String = "",
    override var locale: String = "de",
    override var userIdHash: String = "",
    override var audience: String = ""
) : IUserModel
