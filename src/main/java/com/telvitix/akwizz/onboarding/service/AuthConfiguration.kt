/*
 * Holds the client, scope and redirect and discovery URIs for authentication.
 */
package com.telvitix.akwizz.onboarding.service

import android.net.Uri

class AuthConfiguration(
    val clientId: String,
    val scope: String,
    val redirectLoginUri: Uri,
    val discoveryUri: Uri,
    val redirectLogoutUri: Uri
)
