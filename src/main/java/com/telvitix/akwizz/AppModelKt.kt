/*
 * Maps an IUserModel's profile and coordinates onto an ad SDK UserData and always flags it as
 * subject to GDPR.
 */
@file:JvmName("AppModelKt")

package com.telvitix.akwizz

import net.pubnative.adsbase.UserData

fun IUserModel.convertToUserData(): UserData {
    return UserData().apply {
        gender = this@convertToUserData.gender
        age = this@convertToUserData.age
        userId = this@convertToUserData.userIdHash
        subjectToGdpr = true
        longitude = this@convertToUserData.longitude
        latitude = this@convertToUserData.latitude
        // Read from the shared AppModel.userModel, not from the receiver.
        locationPublicIp = AppModel.userModel.locationInfo?.ipAddress
        audience = this@convertToUserData.audience
    }
}
