/*
 * Holds a recipient's name and bank details with the nominal, fee and total transfer amounts, and
 * moves them through a Parcel. The three strings go first, then the three longs, and the parcel
 * constructor reads them back in that order, so both sides must change together.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcel
import android.os.Parcelable

data class CheckoutBalance(
    val name: String,
    val bankName: String,
    val bankAccount: String,
    val nominalTransfer: Long,
    val feeAdmin: Long,
    val totalTransfer: Long
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(bankName)
        parcel.writeString(bankAccount)
        // The three amounts are stored exactly as they are passed in; nothing here works out
        // totalTransfer from nominalTransfer and feeAdmin.
        parcel.writeLong(nominalTransfer)
        parcel.writeLong(feeAdmin)
        parcel.writeLong(totalTransfer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckoutBalance> {
        override fun createFromParcel(parcel: Parcel): CheckoutBalance {
            return CheckoutBalance(parcel)
        }

        override fun newArray(size: Int): Array<CheckoutBalance?> {
            return arrayOfNulls(size)
        }
    }
}
