/*
 * Holds one visited microsite entry and lets Android pass it between components as a Parcelable.
 * The companion doubles as the Parcel creator, so writeToParcel and the Parcel constructor must
 * handle the eight properties in the same order.
 */
package com.telvitix.akwizz.data.model

import android.os.Parcel
import android.os.Parcelable

data class VisitedMicrosite(val challengeId: Long, val hashKey: String, val headline: String, var imageUrl: String? = null, var pointsAwarded: Long, var openTimestamp: Long, var campaignString: String, var challengeString: String) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. The toString() on the non-null
     * String properties turns a null read into the text "null", while imageUrl keeps null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString().toString(),
            parcel.readString().toString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(challengeId)
        writeString(hashKey)
        writeString(headline)
        writeString(imageUrl)
        writeLong(pointsAwarded)
        writeLong(openTimestamp)
        writeString(campaignString)
        writeString(challengeString)
    }

    companion object CREATOR : Parcelable.Creator<VisitedMicrosite> {
        val MIN_TIME_TO_SHOW_DIALOG = 35000

        override fun createFromParcel(parcel: Parcel): VisitedMicrosite = VisitedMicrosite(parcel)
        override fun newArray(size: Int): Array<VisitedMicrosite?> = arrayOfNulls(size)
    }
}
