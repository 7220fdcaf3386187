/*
 * Holds a snapshot of the device: identifiers, brand and model, OS version, screen size and
 * density, network, Play Services presence and location, with the equality, copy and toString that
 * Kotlin data classes generate.
 */
package net.pubnative.adsbase

/**
 * Only userAgent is a var and can be reassigned after construction; latitude and longitude may be
 * null, and operatingSystem and adTrackingLimited fall back to their defaults when omitted.
 */
data class DeviceData(
        val adId: String,
        val libraryVersion: String,
        val brand: String,
        val manufacturer: String,
        val carrier: String,
        val model: String,
        val osVersionName: String,
        val osVersionCode: Int,
        val screenDpi: Int,
        val screenHeight: Int,
        val screenWidth: Int,
        val googlePlayServicesInstalled: Boolean,
        val connectionType: String,
        val locationIpHash: String,
        val locationCountry: String,
        val locationRegion: String,
        val locationCity: String,
        val locationLatitude: Double?,
        val locationLongitude: Double?,
        val operatingSystem: String = "ANDROID",
        var userAgent: String,
        val adTrackingLimited: Boolean = false
)
