/*
 * Open tracker body base: event object, action, and params defaulting empty.
 */
package com.telvitix.akwizz.data.model

open class AbstractTrackerBody (
    val eventObject: String,
    val eventAction: String,
    val params: String = ""
)
