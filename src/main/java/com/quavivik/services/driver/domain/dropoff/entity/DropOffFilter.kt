/*
 * Holds three independent on/off filter flags for drop-offs and carries them through a Parcel.
 * Each flag is written as an int (1 or 0) in the order pickUp, cod, deliveryOrder. The parcel
 * constructor reads the flags back in that same order, and helper checks report whether none or
 * all of them are set.
 */
package com.quavivik.services.driver.domain.dropoff.entity

import android.os.Parcel
import android.os.Parcelable

data class DropOffFilter(
    var pickUp: Boolean = false,
    var cod: Boolean = false,
    var deliveryOrder: Boolean = false
) : Parcelable {

    /**
     * Kotlin evaluates arguments left to right, so the three reads land on pickUp, cod and
     * deliveryOrder in write order. Any non-zero int reads as true.
     */
    constructor(parcel: Parcel) : this(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)

    fun isPickUp() = pickUp

    fun isCod() = cod

    fun isDeliveryOrder() = deliveryOrder

    /**
     * Example: with only cod set, this returns false and isSelectedAll also returns false; both
     * are false for any partial selection.
     */
    fun isNothingSelected() = !pickUp && !cod && !deliveryOrder

    fun isSelectedAll() = pickUp && cod && deliveryOrder

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (pickUp) 1 else 0)
        parcel.writeInt(if (cod) 1 else 0)
        parcel.writeInt(if (deliveryOrder) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DropOffFilter> = object : Parcelable.Creator<DropOffFilter> {
            override fun createFromParcel(parcel: Parcel) = DropOffFilter(parcel)

            override fun newArray(size: Int): Array<DropOffFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
