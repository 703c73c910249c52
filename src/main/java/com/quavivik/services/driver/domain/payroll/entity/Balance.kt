/*
 * Holds a courier's balance amount and active flag, and parcels them as two longs followed by an
 * int.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcel
import android.os.Parcelable

data class Balance(
    val courierId: Long,
    val amount: Long,
    val isActive: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Balance> {
            override fun createFromParcel(source: Parcel) = Balance(
                source.readLong(),
                source.readLong(),
                source.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Balance>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(courierId)
        writeLong(amount)
        // isActive is written as 1 or 0 and read back as true for any nonzero int.
        writeInt((if (isActive) 1 else 0))
    }
}
