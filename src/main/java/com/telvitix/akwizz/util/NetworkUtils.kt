/*
 * Network helpers: a connectivity check, an MD5 hex digest, and two builders of HS256-signed JWTs
 * carrying a jti, the udid and a challenge id. The token builders differ only in how the jti is
 * chosen.
 */
package com.telvitix.akwizz.util

import android.content.Context
import android.net.ConnectivityManager
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.model.OfferwallCampaign
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import org.threeten.bp.LocalDate
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID

fun isOnline(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val netInfo = connectivityManager.activeNetworkInfo
    // Counts as online only when an active network exists and reports itself connected.
    return netInfo != null && netInfo.isConnected
}

// Returns the MD5 hash of the string as a 32 character lowercase hex string.
fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    // BigInteger drops leading zero digits, so padding restores the fixed 32-digit width.
    return BigInteger(1, md.digest(toByteArray())).toString(16).padStart(32, '0')
}

fun generateJWTToken(challengeId: Long, udid: String?): String {
    val claims = Jwts.claims()

    // A random UUID gives each token a distinct jti.
    claims["jti"] = UUID.randomUUID().toString()
    claims["udid"] = udid
    claims["challengeId"] = challengeId

    return Jwts.builder()
        .setClaims(claims)
        .signWith(SignatureAlgorithm.HS256, "YOUR_JWT_SIGNING_SECRET".toByteArray())
        .compact()
}

fun generateJWTToken(challenge: AbstractChallenge, campaign: AbstractCampaign? = null, udid: String?): String {
    val claims = Jwts.claims()
    if (campaign != null && campaign is OfferwallCampaign) {
        // For offerwall campaigns the jti is built from the local date, provider, offer id and
        // challenge id, so repeat calls on one day for the same challenge share a jti.
        claims["jti"] = "${LocalDate.now()}-${campaign.apiProvider}-${campaign.apiOfferId}-${challenge.id}"
    } else {
        claims["jti"] = UUID.randomUUID().toString()
    }
    claims["udid"] = udid
    claims["challengeId"] = challenge.id
    return Jwts.builder()
        .setClaims(claims)
        .signWith(SignatureAlgorithm.HS256, "YOUR_JWT_SIGNING_SECRET".toByteArray())
        .compact()
}
