/*
 * Request body that wraps the RequestInfluencer sent for an invitation.
 */
package com.telvitix.akwizz.data.model

data class InvitationRequestBody(
    val influencer: RequestInfluencer
)
