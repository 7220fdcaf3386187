/*
 * Immutable user snapshot that Gson fills from JSON, mapping the JSON key birthday to birthdayISO.
 * It is also parcelled field by field so it can pass between Android components.
 */
package com.telvitix.akwizz.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The user as the backend sends it (register, login, tracker responses) and as it is cached in the
 * USER table.
 */
data class User(
    val id: Int,
    val firstName: String?,
    val lastName: String?,
    val nickname: String?,
    val emailAddress: String?,
    val currentPoints: Long,
    val pendingPoints: Long,
    val provisionalPoints: Long,
    val lifetimeCards: Int,
    val lifetimeChallenges: Int,
    val lifetimeRewards: Int,
    val userIdHash: String,
    val emailAddressVerifiedAt: String?,
    val phoneNumber: String?,
    val phoneNumberVerifiedAt: String?,
    val gender: String?,
    @SerializedName("birthday") val birthdayISO: String?
) : Parcelable {

    /**
     * Both aliases return the raw pending and provisional counts unchanged.
     */
    val currentPendingPoints: Long get() = pendingPoints
    val currentProvisionalPoints: Long get() = provisionalPoints

    /** Smiles the user has plus the ones still being validated. */
    val pointsWithPendingPoints: Long get() = currentPoints + pendingPoints

    /**
     * Reads the seventeen fields in exactly the order writeToParcel writes them. A userIdHash read
     * back as null becomes an empty string, since that property is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Any new constructor property must be written here and read at the same position in the
     * Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(nickname)
        parcel.writeString(emailAddress)
        parcel.writeLong(currentPoints)
        parcel.writeLong(pendingPoints)
        parcel.writeLong(provisionalPoints)
        parcel.writeInt(lifetimeCards)
        parcel.writeInt(lifetimeChallenges)
        parcel.writeInt(lifetimeRewards)
        parcel.writeString(userIdHash)
        parcel.writeString(emailAddressVerifiedAt)
        parcel.writeString(phoneNumber)
        parcel.writeString(phoneNumberVerifiedAt)
        parcel.writeString(gender)
        parcel.writeString(birthdayISO)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that
     * Android's Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
