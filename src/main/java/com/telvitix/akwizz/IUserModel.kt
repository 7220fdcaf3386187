/*
 * A contract for the mutable user profile that convertToUserData turns into ad-targeting data;
 * UserModel implements it.
 */
package com.telvitix.akwizz

import com.telvitix.akwizz.data.model.Location

interface IUserModel {
    var advertisingId: String
    var locationInfo: Location?
    var adTrackingLimited: Boolean
    var longitude: Double?
    var latitude: Double?
    var gender: String
    var age: String
    var udid: String
    var locale: String
    var userIdHash: String
    var audience: String
}
