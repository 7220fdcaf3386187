package com.telvitix.akwizz.data.model

/**
 * eventObject is empty, so only the action "update_device" names this event.
 */
data class AdIdTrackerBody (
    val dataObjectMap: AdIdObjectMap
) : AbstractTrackerBody("", "update_device")
