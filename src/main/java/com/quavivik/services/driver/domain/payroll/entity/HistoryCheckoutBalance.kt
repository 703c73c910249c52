/*
 * Describes one entry of balance checkout history and writes it to a Parcel field by field. The
 * parcel constructor reads the same eight values back in the same order, so adding or moving a
 * field means changing both sides together.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcel
import android.os.Parcelable

data class HistoryCheckoutBalance(
    val transactionId: Long,
    val statusId: StatusHistoryCheckout,
    val date: String,
    val time: String,
    val amount: Long,
    val bankName: String,
    val remainingBalance: Long,
    val fee: Long
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        StatusHistoryCheckout.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(transactionId)
        // The status is stored by its enum constant name, so renaming a StatusHistoryCheckout
        // constant makes valueOf throw IllegalArgumentException when a parcel holding the old name
        // is read.
        parcel.writeString(statusId.name)
        parcel.writeString(date)
        parcel.writeString(time)
        parcel.writeLong(amount)
        parcel.writeString(bankName)
        parcel.writeLong(remainingBalance)
        parcel.writeLong(fee)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryCheckoutBalance> {
        override fun createFromParcel(parcel: Parcel): HistoryCheckoutBalance {
            return HistoryCheckoutBalance(parcel)
        }

        override fun newArray(size: Int): Array<HistoryCheckoutBalance?> {
            return arrayOfNulls(size)
        }
    }
}
