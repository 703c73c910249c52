/*
 * A list of DropOffParcel items that can itself be put into a Parcel. writeToParcel writes a fixed
 * int first and then the whole list. The parcel constructor reads that int, discards it, and then
 * fills this list in place with readList.
 */
package com.quavivik.services.driver.domain.dropoff.entity

import android.os.Parcel
import android.os.Parcelable

class DropOffConfirmArgument : ArrayList<DropOffParcel>, Parcelable {
    // parcelable
    constructor()

    constructor(parcel: Parcel) : this() {
        // The marker is read and thrown away, but it must still be consumed so that readList
        // starts at the list data.
        parcel.readInt()
        parcel.readList(this, DropOffParcel::class.java.classLoader)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // List items are written after the marker int.
        parcel.writeInt(FIX_VALUE)
        parcel.writeList(this)
    }

    companion object {
        /**
         * Written ahead of the list; the reader never checks its value.
         */
        private const val FIX_VALUE = 0x1

        @JvmField
        val CREATOR: Parcelable.Creator<DropOffConfirmArgument> =
            object : Parcelable.Creator<DropOffConfirmArgument> {
                override fun createFromParcel(parcel: Parcel) = DropOffConfirmArgument(parcel)

                override fun newArray(size: Int): Array<DropOffConfirmArgument?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
