/*
 * Holds a list of TaskHistory items and an optional pagination, with hand-written Parcelable code.
 * writeToParcel and createFromParcel must use the same field order: item count, each item, then a
 * presence marker and the pagination.
 */
package app.history

import android.os.Parcel
import android.os.Parcelable
import api.common.PaginationResponse

data class HistoryList(
    val data: List<TaskHistory>,
    val pagination: PaginationResponse? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader can size its list and knows how many items to read.
        parcel.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(parcel, flags)
        }
        // A 0/1 marker tells whether a pagination follows
        if (pagination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pagination.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<HistoryList> {
        override fun createFromParcel(source: Parcel): HistoryList {
            val size = source.readInt()
            val dataList = ArrayList<TaskHistory>(size)
            for (i in 0 until size) {
                dataList.add(TaskHistory.CREATOR.createFromParcel(source))
            }
            // Reads the marker written above; 0 means no pagination follows in the parcel.
            val pagination = if (source.readInt() == 0) null else PaginationResponse.CREATOR.createFromParcel(source)

            return HistoryList(data = dataList, pagination = pagination)
        }

        override fun newArray(size: Int): Array<HistoryList?> = arrayOfNulls(size)
    }
}
