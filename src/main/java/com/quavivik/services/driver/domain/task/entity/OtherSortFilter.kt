/*
 * Stores one sort choice as a Room row keyed by sort_id and passes it between components as a
 * Parcel of two strings.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "other_filter_sort", primaryKeys = ["sort_id"])
data class OtherSortFilter(
    @ColumnInfo(name = "sort")
    val filterSort: String,

    @ColumnInfo(name = "sort_id")
    val sortId: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtherSortFilter> = Creator()
    }

    override fun describeContents() = 0

    /**
     * Writes the sort before the id; Creator reads in the same order, so swapping either side
     * swaps the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(filterSort)
        writeString(sortId)
    }

    class Creator : Parcelable.Creator<OtherSortFilter> {
        override fun createFromParcel(parcel: Parcel) = OtherSortFilter(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<OtherSortFilter>(size)
    }
}
