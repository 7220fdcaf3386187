/*
 * Parcelable pair of an opt-in id and a mutable accepted flag, written as a string and then a
 * byte, and read back in that same order.
 */
package com.telvitix.akwizz.data.model

import android.os.Parcel
import android.os.Parcelable

data class OptinAccepted(
    val id: String?,
    var accepted: Boolean
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Written as 1 or 0, and the Parcel constructor turns any nonzero byte back into true.
        parcel.writeByte(if (accepted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptinAccepted> {
        override fun createFromParcel(parcel: Parcel): OptinAccepted {
            return OptinAccepted(parcel)
        }

        override fun newArray(size: Int): Array<OptinAccepted?> {
            return arrayOfNulls(size)
        }
    }
}
