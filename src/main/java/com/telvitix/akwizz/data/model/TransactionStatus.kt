/*
 * States a transaction can hold; unrecognised status strings map to PENDING.
 */
package com.telvitix.akwizz.data.model

enum class TransactionStatus {
    OBSOLETE,
    PENDING,
    PROVISIONAL,
    CONFIRMED,
    REJECTED
}
