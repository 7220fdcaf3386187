/*
 * A friend's nickname and points, both nullable, so readers must handle missing values.
 */
package com.telvitix.akwizz.data.model

data class Friend(
    val nickname: String?,
    val points: Long?
)
