/*
 * Holds one courier leave request with its status and optional history trail, and makes both the
 * request and each trail entry Parcelable by hand. writeToParcel and the CREATOR handle the same
 * fields in the same order, so adding, removing or reordering a field means changing both sides
 * together. Status is written as its enum name and the Boolean as an int. The nullable trail is
 * written as a presence flag, then its size, then each entry inline, and the reader rebuilds those
 * entries through HistoryLeaveDetail.CREATOR directly.
 */
package courier.leave

import android.os.Parcel
import android.os.Parcelable

data class HistoryLeave constructor(
    var courierLeaveId: Long,
    var dateLeave: String,
    var startTime: String?,
    var endTime: String?,
    var typeLeave: String,
    var isCustomLeave: Boolean,
    var status: LeaveStatus,
    var reason: String?,
    var historyDetail: List<HistoryLeaveDetail>?
) : Parcelable {
    /**
     * Parcels store the constant's name, not piority, and read it back with valueOf, which throws
     * on any name not listed here.
     */
    enum class LeaveStatus(val piority: String) {
        WAITING("WAITING"),
        APPROVED("APPROVED"),
        CANCELED("CANCELED"),
        REJECTED("REJECTED")
    }

    data class HistoryLeaveDetail(
        val courierLeaveHistoryId: Long,
        var courierLeaveId: Long,
        val dateHistory: String,
        val status: LeaveStatus,
        val note: String,
        val actor: String
    ) : Parcelable {
        /**
         * Reads fields in the exact order writeToParcel writes them, and a null read for any of
         * the four strings fails its as String cast.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString() as String,
            LeaveStatus.valueOf(parcel.readString() as String),
            parcel.readString() as String,
            parcel.readString() as String
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(courierLeaveHistoryId)
            parcel.writeLong(courierLeaveId)
            parcel.writeString(dateHistory)
            parcel.writeString(status.name)
            parcel.writeString(note)
            parcel.writeString(actor)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<HistoryLeaveDetail> {
                override fun createFromParcel(parcel: Parcel): HistoryLeaveDetail {
                    return HistoryLeaveDetail(parcel)
                }

                override fun newArray(size: Int): Array<HistoryLeaveDetail?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(courierLeaveId)
        parcel.writeString(dateLeave)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(typeLeave)
        // Written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (isCustomLeave) 1 else 0)
        parcel.writeString(status.name)
        parcel.writeString(reason)
        // Copied into a local val because a var property cannot be smart-cast to non-null.
        val historyDetail = this.historyDetail
        if (historyDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: a trail of two entries writes 1, then 2, then both entry blocks. A null
            // trail writes a single 0, and an empty trail writes 1, then 0, and reads back as an
            // empty list, not null.
            parcel.writeInt(historyDetail.size)
            historyDetail.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HistoryLeave> {
            override fun createFromParcel(parcel: Parcel): HistoryLeave {
                return HistoryLeave(
                    courierLeaveId = parcel.readLong(),
                    dateLeave = parcel.readString() as String,
                    startTime = parcel.readString(),
                    endTime = parcel.readString(),
                    typeLeave = parcel.readString() as String,
                    isCustomLeave = parcel.readInt() != 0,
                    status = LeaveStatus.valueOf(parcel.readString() as String),
                    reason = parcel.readString(),
                    historyDetail = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val list = mutableListOf<HistoryLeaveDetail>()
                        repeat(parcel.readInt()) {
                            list.add(HistoryLeaveDetail.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                )
            }

            override fun newArray(size: Int): Array<HistoryLeave?> {
                return arrayOfNulls(size)
            }
        }
    }
}
