/*
 * Request body that carries one non-null nickname string.
 */
package com.telvitix.akwizz.data.model

data class NicknameBody(
    val nickname: String
)
