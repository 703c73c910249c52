/*
 * Represents one entry in a task's status timeline and converts it to and from an Android Parcel.
 * The constructor and writeToParcel must keep the same field order. Enums are written as a 0/1
 * presence flag followed by their name.
 */
package app.history

import android.os.Parcel
import android.os.Parcelable
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import courier.leave.HistoryLeave

data class HistoryDetailStatus(
    val historyStatusCreatedAt: String? = null,
    val status: TaskStatus? = null,
    val reason: String? = null,
    val reasonId: String? = null,
    val statusLeave: HistoryLeave.LeaveStatus? = null,
    val notes: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Reads fields in writeToParcel's order. Because this entry sits inside HistoryDetail's
     * parcel, any mismatch here misaligns the parent's remaining fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else TaskStatus.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else HistoryLeave.LeaveStatus.valueOf(parcel.readString()!!) },
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(historyStatusCreatedAt)
        parcel.writeInt(if (status == null) 0 else 1)
        status?.let { parcel.writeString(it.name) }
        parcel.writeString(reason)
        parcel.writeString(reasonId)
        parcel.writeInt(if (statusLeave == null) 0 else 1)
        // A null statusLeave writes only 0, so the constructor reads its name only when the flag
        // is non-zero.
        statusLeave?.let { parcel.writeString(it.name) }
        parcel.writeString(notes)
    }

    companion object CREATOR : Parcelable.Creator<HistoryDetailStatus> {
        override fun createFromParcel(parcel: Parcel): HistoryDetailStatus {
            return HistoryDetailStatus(parcel)
        }

        override fun newArray(size: Int): Array<HistoryDetailStatus?> {
            return arrayOfNulls(size)
        }
    }
}
