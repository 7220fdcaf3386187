/*
 * Response body holding a nickname that may be null or absent.
 */
package com.telvitix.akwizz.data.model

data class NicknameResponseBody(
    val nickname: String?
)
