/*
 * A URL and its method name, both optional, as Gson reads them.
 */
package com.telvitix.akwizz.data.model

data class VerifyUrl(
    val url: String?,
    val method: String?
)
