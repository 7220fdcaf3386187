/*
 * Holds an id and a depositor type, with no Room table annotation.
 */
package com.telvitix.akwizz.data.storagemodels

data class RoomCreditor(
    val id: Long,

    val depositorType: String
)
