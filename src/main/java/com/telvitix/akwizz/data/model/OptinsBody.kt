/*
 * Parcelable wrapper around OptinAccepted entries, stored as a typed list and rebuilt through
 * OptinAccepted.CREATOR.
 */
package com.telvitix.akwizz.data.model

import android.os.Parcel
import android.os.Parcelable

data class OptinsBody(
    val optins: ArrayList<OptinAccepted>
) : Parcelable {

    /**
     * Copies the given List into a new ArrayList, so later changes to the caller's list don't
     * reach this body.
     */
    constructor(optinsAccepted: List<OptinAccepted>) : this(ArrayList<OptinAccepted>(optinsAccepted))

    /**
     * writeToParcel always writes a non-null list, so the !! holds for parcels it produced.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(OptinAccepted.CREATOR)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(optins)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptinsBody> {
        override fun createFromParcel(parcel: Parcel): OptinsBody {
            return OptinsBody(parcel)
        }

        override fun newArray(size: Int): Array<OptinsBody?> {
            return arrayOfNulls(size)
        }
    }
}
