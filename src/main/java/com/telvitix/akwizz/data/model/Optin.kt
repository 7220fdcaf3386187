/*
 * Parcelable opt-in record made of an id, an optional nested Info and a required flag. The Parcel
 * constructor must read fields in the exact order writeToParcel writes them (id, info, required),
 * and Info keeps the same rule for its three strings. Each CREATOR companion lets Android rebuild
 * its type from a Parcel.
 */
package com.telvitix.akwizz.data.model

import android.os.Parcel
import android.os.Parcelable

data class Optin(
    val id: String?,
    val info: Info?,
    val required: Boolean
) : Parcelable {

    /**
     * Reads in write order, and any byte other than 0 becomes true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Info::class.java.classLoader),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // writeParcelable writes a marker before the contents, so a null info comes back as null
        // from readParcelable.
        parcel.writeParcelable(info, flags)
        parcel.writeByte(if (required) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * What the user is shown for an opt-in: the checkbox text, and a link label with its url.
     */
    data class Info(
        val text: String?,
        val label: String?,
        val url: String?
    ) : Parcelable {
        /**
         * Reads text, label and url in the order writeToParcel wrote them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(label)
            parcel.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info {
                return Info(parcel)
            }

            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Optin> {
        override fun createFromParcel(parcel: Parcel): Optin {
            return Optin(parcel)
        }

        override fun newArray(size: Int): Array<Optin?> {
            return arrayOfNulls(size)
        }
    }
}
