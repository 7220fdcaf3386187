/*
 * Body carrying one feedback value and whether it came from a notification.
 */
package com.telvitix.akwizz.data.model

data class MicrositeFeedbackBody(
    val value: String,
    val isNotification: Boolean
)
