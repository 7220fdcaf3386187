package net.pubnative.adsbase

/**
 * Every field is nullable and defaults to null, so UserData() sets nothing.
 */
data class UserData(
    var userId: String? = null,
    var gender: String? = null,
    var age: String? = null,
    var consentString: String? = null,
    var advertisingId: String? = null,
    var subjectToGdpr: Boolean? = null,
    var longitude: Double? = null,
    var latitude: Double? = null,
    var locationPublicIp: String? = null,
    var audience: String? = null
)
