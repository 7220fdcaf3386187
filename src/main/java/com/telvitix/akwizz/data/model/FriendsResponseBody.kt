/*
 * Holds the invited friends list, which itself may be null.
 */
package com.telvitix.akwizz.data.model

data class FriendsResponseBody(
    val invites: List<Friend>?
)
