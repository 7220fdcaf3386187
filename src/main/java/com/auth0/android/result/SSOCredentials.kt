/*
 * Holds a token-exchange response that Gson deserializes. The JSON access_token field lands in
 * sessionToken, and refresh_token may be absent, in which case it stays null.
 */
package com.auth0.android.result

import com.google.gson.annotations.SerializedName

public data class SSOCredentials(
    @SerializedName("access_token") val sessionToken: String,
    @SerializedName("issued_token_type") val issuedTokenType: String,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("refresh_token") val refreshToken: String? = null
)
