/*
 * Converts the domain User to and from a single row of the user table. The constructor flattens a
 * User for saving, and toUser rebuilds one after loading.
 */
package com.telvitix.akwizz.data.storagemodels

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.telvitix.akwizz.data.model.User

@Entity(
    tableName = "user",
)
/**
 * Keyed by the integer user id. The birthday column stores the user's birthdayISO value, and the
 * two balances come from currentProvisionalPoints and currentPendingPoints.
 */
data class RoomUser(
    @PrimaryKey val id: Int,
    val firstName: String?,
    val lastName: String?,
    val nickname: String?,
    val emailAddress: String?,
    val currentPoints: Long,
    val lifetimeCards: Int,
    val lifetimeChallenges: Int,
    val lifetimeRewards: Int,
    val userIdHash: String,
    val emailAddressVerifiedAt: String?,
    val phoneNumber: String?,
    val phoneNumberVerifiedAt: String?,
    val gender: String?,
    val birthday: String?,

    val provisionalPoints: Long,
    val pendingPoints: Long,
) {

    constructor(user: User) : this(
        user.id,
        user.firstName,
        user.lastName,
        user.nickname,
        user.emailAddress,
        user.currentPoints,
        user.lifetimeCards,
        user.lifetimeChallenges,
        user.lifetimeRewards,
        user.userIdHash,
        user.emailAddressVerifiedAt,
        user.phoneNumber,
        user.phoneNumberVerifiedAt,
        user.gender,
        user.birthdayISO,
        user.currentProvisionalPoints,
        user.currentPendingPoints
    )


    fun toUser(): User {
        // These arguments are positional, so their order must match the User constructor's
        // parameters, with pendingPoints passed before provisionalPoints. Swapping same-typed
        // neighbours, such as the two Long balances or the three lifetime Ints, would still
        // compile but mix up the values.
        return User(
            id,
            firstName,
            lastName,
            nickname,
            emailAddress,
            currentPoints,
            pendingPoints,
            provisionalPoints,
            lifetimeCards,
            lifetimeChallenges,
            lifetimeRewards,
            userIdHash,
            emailAddressVerifiedAt,
            phoneNumber,
            phoneNumberVerifiedAt,
            gender,
            birthday,
        )
    }
}
