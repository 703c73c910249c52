/*
 * Holds a payroll date filter as two date strings plus a mutable multiDate flag, and writes them
 * to a Parcel in field order so that the parcel constructor can rebuild the filter.
 */
package com.quavivik.services.driver.domain.payroll.entity

import android.os.Parcel
import android.os.Parcelable

data class FilterPayroll(
    val dateFrom: String,
    val dateTo: String,
    var multiDate: Boolean
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateFrom)
        parcel.writeString(dateTo)
        // The flag is stored as 1 or 0, and the constructor reads any nonzero int back as true.
        parcel.writeInt(if (multiDate) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterPayroll> {
        override fun createFromParcel(parcel: Parcel): FilterPayroll {
            return FilterPayroll(parcel)
        }

        override fun newArray(size: Int): Array<FilterPayroll?> {
            return arrayOfNulls(size)
        }
    }
}
