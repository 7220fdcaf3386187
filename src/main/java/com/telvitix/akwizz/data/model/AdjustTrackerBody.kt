/*
 * Tracker body for action adjustAttributionChanged on object adjust.io, carrying seven string
 * attribution fields; params stays empty.
 */
package com.telvitix.akwizz.data.model

data class AdjustTrackerBody (
        val trackerToken: String,
        val trackerName: String,
        val network: String,
        val campaign: String,
        val adgroup: String,
        val creative: String,
        val eventTimestampString: String
) : AbstractTrackerBody("adjust.io", "adjustAttributionChanged")
