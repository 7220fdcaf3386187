/*
 * Same shape as RoomCreditor: an id and a depositor type, with no table annotation.
 */
package com.telvitix.akwizz.data.storagemodels

data class RoomDebitor constructor(
    val id: Long,
    val depositorType: String
)
