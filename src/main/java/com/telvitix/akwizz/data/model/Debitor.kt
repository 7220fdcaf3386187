/*
 * Debitor reference, same shape as Creditor: id and depositor type string.
 */
package com.telvitix.akwizz.data.model

import java.io.Serializable

data class Debitor(
    val id: Long,
    val depositorType: String
) : Serializable
