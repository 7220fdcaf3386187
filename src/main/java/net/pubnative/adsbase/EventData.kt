/*
 * Holds one event's token, placement, version, id and time strings.
 */
package net.pubnative.adsbase

/**
 * All fields are read-only; rtaEventOrigin defaults to inapp.
 */
data class EventData(
        val rtaApiToken: String,
        val rtaAppPlacement: String,
        val rtaLibraryVersion: String,
        val rtaConfigVersion: String,
        val rtaEventId: String,
        val rtaEventIsoTime: String,
        val rtaEventOrigin: String = "inapp"
)
