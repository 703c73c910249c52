/*
 * Wraps a page of HistoryLeave items with optional pagination data and parcels them by hand: the
 * item count, then each item inline, then a 0 or 1 flag, then the pagination body.
 */
package courier.leave

import android.os.Parcel
import android.os.Parcelable
import api.common.PaginationResponse

data class HistoryLeaveList(
    var data: List<HistoryLeave>,
    var pagination: PaginationResponse?
) : Parcelable {

    /**
     * Must read in the same order that writeToParcel writes. Items come back as a new mutable
     * list, and a count of 0 yields an empty list.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<HistoryLeave>().apply {
            repeat(parcel.readInt()) {
                this.add(HistoryLeave.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            PaginationResponse.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.data.size)
        this.data.forEach {
            it.writeToParcel(
                parcel,
                flags
            )
        }
        // The local copy lets the null check smart-cast the var property.
        val pagination = this.pagination
        if (pagination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pagination.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HistoryLeaveList> {
            override fun createFromParcel(parcel: Parcel): HistoryLeaveList {
                return HistoryLeaveList(parcel)
            }

            override fun newArray(size: Int): Array<HistoryLeaveList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
