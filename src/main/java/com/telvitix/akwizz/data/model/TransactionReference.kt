/*
 * Serializable record of campaign and challenge ids, a tracking token and an optional external
 * transaction id.
 */
package com.telvitix.akwizz.data.model

import java.io.Serializable

data class TransactionReference(
    val campaignId: Long,
    val challengeId: Long,
    val externalTransactionId: String?,
    val trackingToken: String,
) : Serializable
