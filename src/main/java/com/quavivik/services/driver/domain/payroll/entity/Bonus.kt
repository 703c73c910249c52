/*
 * Carries one bonus record between Android components by writing its four fields to a Parcel and
 * rebuilding them through CREATOR; the parcel constructor must read the fields in the exact order
 * writeToParcel writes them.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Bonus(
    val bonusId: Long,
    val bonusType: String,
    val amount: Long,
    val createdAt: Date
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readSerializable() as Date
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bonusId)
        parcel.writeString(bonusType)
        parcel.writeLong(amount)
        parcel.writeSerializable(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Bonus> {
        override fun createFromParcel(parcel: Parcel): Bonus {
            return Bonus(parcel)
        }

        override fun newArray(size: Int): Array<Bonus?> {
            return arrayOfNulls(size)
        }
    }
}
