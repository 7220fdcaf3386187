/*
 * Pairs a template name with a VerifyUrl, both declared non-null.
 */
package com.telvitix.akwizz.data.model

data class Flags(
    val template_name: String,
    val verify_url: VerifyUrl
)
