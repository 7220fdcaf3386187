/*
 * Carries a favourite campaign's id across Android components by flattening it into a Parcel as a
 * single long.
 */
package com.telvitix.akwizz.data.model

import android.os.Parcel
import android.os.Parcelable

data class FavouriteCampaign(val campaignId: Long) : Parcelable {
    /**
     * Must read values in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(campaignId)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<FavouriteCampaign> {
        override fun createFromParcel(parcel: Parcel): FavouriteCampaign {
            return FavouriteCampaign(parcel)
        }

        override fun newArray(size: Int): Array<FavouriteCampaign?> {
            return arrayOfNulls(size)
        }
    }

}
