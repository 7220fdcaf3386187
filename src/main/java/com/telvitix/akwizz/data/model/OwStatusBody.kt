/*
 * Pairs an offer id and provider with the OwStatus to report.
 */
package com.telvitix.akwizz.data.model

data class OwStatusBody (
    val apiOfferId: String,
    val apiProvider: String,
    val status: OwStatus
)
