/*
 * Converts transaction records between the domain TransactionSmiles model and a Room table row, in
 * both directions. The secondary constructor flattens a domain object into an entity before it is
 * stored. toTransactionSmiles rebuilds the domain object after a read, with the creditor and
 * debitor parties kept as embedded column groups either way.
 */
package com.telvitix.akwizz.data.storagemodels

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.telvitix.akwizz.data.model.Creditor
import com.telvitix.akwizz.data.model.Debitor
import com.telvitix.akwizz.data.model.TransactionSmiles

/**
 * Rows are keyed by the transaction id, so two transactions with the same id share one primary key
 * value.
 */
@Entity(tableName = "transaction_smiles")
data class RoomTransactionSmiles(
    @PrimaryKey val id: Long,
    val createdAt: Long,
    val confirmedAt: Long,
    @Embedded(prefix = "creditor_") val creditor: RoomCreditor,
    @Embedded(prefix = "debitor_") val debitor: RoomDebitor,
    val transactionStatus: String,
    val currentPoints: Long,
    val pointsCredited: Long,
    val campaignInternalName: String?,
    val campaignHeadline: String?,
    val campaignId: Long,
    val campaignBrandName: String?,
    val challengeId: Long,
    val status: String,
) {

    /**
     * The domain status is copied into both transactionStatus and status, so any row built here
     * holds the same string in both columns. The party fields go into RoomCreditor and
     * RoomDebitor, whose columns take the creditor_ and debitor_ prefixes, e.g. creditor_id.
     */
    constructor(transactionSmiles: TransactionSmiles) : this(
        transactionSmiles.id,
        transactionSmiles.createdAt,
        transactionSmiles.confirmedAt,

        creditor = RoomCreditor(
            id = transactionSmiles.creditor.id,
            depositorType = transactionSmiles.creditor.depositorType
        ),
        debitor = RoomDebitor(
            id = transactionSmiles.debitor.id,
            depositorType = transactionSmiles.debitor.depositorType
        ),

        transactionStatus = transactionSmiles.status,
        currentPoints = transactionSmiles.currentPoints,
        pointsCredited = transactionSmiles.pointsCredited,
        transactionSmiles.campaignInternalName,
        transactionSmiles.campaignHeadline,
        transactionSmiles.campaignId,
        transactionSmiles.campaignBrandName,
        transactionSmiles.challengeId,
        transactionSmiles.status,
    )


    /**
     * Status is read back from the status column only. transactionStatus is not passed to the
     * domain object, and the nested Room party objects are rebuilt as domain Creditor and Debitor
     * values.
     */
    fun toTransactionSmiles(): TransactionSmiles {
        return TransactionSmiles(
            id = this.id,
            createdAt = this.createdAt,
            confirmedAt = this.confirmedAt,
            creditor = Creditor(
                id = this.creditor.id,
                depositorType = this.creditor.depositorType
            ),
            debitor = Debitor(
                id = this.debitor.id,
                depositorType = this.debitor.depositorType
            ),

            currentPoints = this.currentPoints,
            pointsCredited = this.pointsCredited,
            campaignInternalName = this.campaignInternalName,
            campaignHeadline = this.campaignHeadline,
            campaignId = this.campaignId,
            campaignBrandName = this.campaignBrandName,
            challengeId = this.challengeId,
            status = this.status,
        )
    }
}
