/*
 * Response body carrying the inviting user's hash and nickname.
 */
package com.telvitix.akwizz.data.model

data class InvitationResponseBody(
    val influencer: Influencer
)
