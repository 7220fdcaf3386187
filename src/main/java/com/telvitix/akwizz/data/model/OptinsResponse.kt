/*
 * Holds a list of Optin items and passes it between Android components as a Parcelable. The parcel
 * constructor reads back what writeToParcel wrote as a typed Optin list, and the CREATOR companion
 * is how Parcel rebuilds instances.
 */
package com.telvitix.akwizz.data.model

import android.os.Parcel
import android.os.Parcelable

data class OptinsResponse(
    var optins: java.util.ArrayList<Optin>?
) : Parcelable {
    /**
     * Either a null argument or a null list read from the parcel becomes an empty list, so optins
     * is non-null right after construction.
     */
    init {
        if (optins == null) {
            optins = ArrayList()
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(Optin.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(optins)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptinsResponse> {
        override fun createFromParcel(parcel: Parcel): OptinsResponse {
            return OptinsResponse(parcel)
        }

        override fun newArray(size: Int): Array<OptinsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
