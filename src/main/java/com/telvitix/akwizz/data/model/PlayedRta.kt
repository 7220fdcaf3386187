/*
 * Carries the provider, placement, ids, position details, visibility and cpm of a played RTA, and
 * moves all ten values through a Parcel. The parcel constructor and writeToParcel must handle the
 * same fields in the same order, and CREATOR rebuilds instances from that stream.
 */
package com.telvitix.akwizz.data.model

import android.os.Parcel
import android.os.Parcelable

data class PlayedRta(
    val provider: String?,
    val placement: String?,
    @Transient val challengeId: Long,
    @Transient val campaignId: Long,
    @Transient val hashKey: String?,
    @Transient val section: String?,
    @Transient val tab: String?,
    @Transient val index: Int,
    @Transient val visibility: String?,
    val cpm: Float
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so swapping two readString
     * calls would silently swap values such as section and tab.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(provider)
        parcel.writeString(placement)
        parcel.writeLong(challengeId)
        parcel.writeLong(campaignId)
        parcel.writeString(hashKey)
        parcel.writeString(section)
        parcel.writeString(tab)
        parcel.writeInt(index)
        parcel.writeString(visibility)
        parcel.writeFloat(cpm)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayedRta> {
        override fun createFromParcel(parcel: Parcel): PlayedRta {
            return PlayedRta(parcel)
        }

        override fun newArray(size: Int): Array<PlayedRta?> {
            return arrayOfNulls(size)
        }
    }
}
