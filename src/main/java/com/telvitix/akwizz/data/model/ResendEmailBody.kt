/*
 * Wraps one Flags value as the only field of this body.
 */
package com.telvitix.akwizz.data.model

data class ResendEmailBody(
    val flags: Flags
)
