package com.telvitix.akwizz.data.model

import java.io.Serializable

data class TransactionSmiles constructor(
    val id: Long,
    val createdAt: Long,
    val confirmedAt: Long,
    val creditor: Creditor,
    val debitor: Debitor,
    val currentPoints: Long,
    val pointsCredited: Long,
    val campaignInternalName: String? = null,
    val campaignHeadline: String? = null,
    val campaignId: Long,
    val campaignBrandName:String? =null,
    val challengeId: Long,
    val status: String,
    val transactionReference: TransactionReference? = null
) : Serializable {
    companion object {
        // Unknown status values fall back to PENDING
        fun createEnumStatusFromString(status: String): TransactionStatus {
            // Matching is exact and case-sensitive, so "confirmed" also maps to PENDING.
            return when(status) {
                "CONFIRMED" -> TransactionStatus.CONFIRMED
                "OBSOLETE" -> TransactionStatus.OBSOLETE
                "PROVISIONAL" -> TransactionStatus.PROVISIONAL
                "REJECTED" -> TransactionStatus.REJECTED
                else -> TransactionStatus.PENDING
            }
        }
    }

    /**
     * Read from status each time (Gson builds this class without its constructor), and outside
     * equals, hashCode and copy.
     */
    val statusEnum get() = createEnumStatusFromString(this.status)
}
