/*
 * Parcels a page of bonuses together with its pagination. The list is written as a count, then
 * each Bonus's own fields inline, then the Pagination, and the parcel constructor reads them back
 * in that same order.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcel
import android.os.Parcelable
import app.rx.Pagination

data class BonusList(
    val data: List<Bonus>,
    val pagination: Pagination
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<Bonus>().apply {
            // An empty list writes a count of 0, so no Bonus is read and the Pagination is read
            // next.
            val count = parcel.readInt()
            repeat(count) {
                add(Bonus(parcel))
            }
        },
        Pagination.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, flags)
        }
        pagination.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BonusList> {
        override fun createFromParcel(parcel: Parcel): BonusList {
            return BonusList(parcel)
        }

        override fun newArray(size: Int): Array<BonusList?> {
            return arrayOfNulls(size)
        }
    }
}
