/*
 * Tracker event whose data field nests a CyteRiaDataBody with the token fields.
 */
package com.telvitix.akwizz.data.model

data class CyteRiaTrackerBody(
        val eventObject: String,
        val eventAction: String,
        val eventTimestampString: String,
        val data: CyteRiaDataBody
)
