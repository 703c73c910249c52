/*
 * Holds three Long withdrawal limits and fees and carries them across Android Parcel boundaries,
 * with writeToParcel and CREATOR using the same field order.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcel
import android.os.Parcelable

data class WithdrawConfig(
    val minSaldo: Long,
    val payoutFee: Long,
    val minPayoutAmmount: Long
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WithdrawConfig> {
            // Reads the three longs in exactly the order writeToParcel writes them; because all
            // three have the same type, reordering either side would silently swap values rather
            // than fail.
            override fun createFromParcel(parcel: Parcel) = WithdrawConfig(
                minSaldo = parcel.readLong(),
                payoutFee = parcel.readLong(),
                minPayoutAmmount = parcel.readLong()
            )

            override fun newArray(size: Int): Array<WithdrawConfig?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(minSaldo)
        parcel.writeLong(payoutFee)
        parcel.writeLong(minPayoutAmmount)
    }
}
