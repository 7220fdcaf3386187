package com.telvitix.akwizz.data.model

/**
 * This always passes an empty string as the base class's third argument, and token may be set
 * later.
 */
class TrackerBody(
        eventObject: String,
        eventAction: String,
        val eventTimestampString: String,
        var token: Long? = null
) : AbstractTrackerBody(eventObject, eventAction, "")
