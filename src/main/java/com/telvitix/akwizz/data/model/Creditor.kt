/*
 * Creditor reference: a numeric id plus a depositor type string, Java-Serializable.
 */
package com.telvitix.akwizz.data.model

import java.io.Serializable

data class Creditor(
    val id: Long,
    val depositorType: String
) : Serializable
