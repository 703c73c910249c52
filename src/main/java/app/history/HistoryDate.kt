/*
 * Models one selectable day in a date list, with loading and disabled flags, and makes it
 * Parcelable so it can travel through Android bundles. writeToParcel and the Parcel constructor
 * must use the same field order, because reading just follows that order. CREATOR is the entry
 * point Android uses to rebuild instances.
 */
package app.history

import android.os.Parcel
import android.os.Parcelable

data class HistoryDate(
        val day: Int,
        val month: String,
        val dayString: String,
        val date: String,
        var isSelected: Boolean,
        var isLoading: Boolean,
        var isDisable: Boolean
) : Parcelable {
    /**
     * Reads one int, three strings, then three flag ints, in exactly the order writeToParcel
     * writes them. A null string makes !! throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
    )

    override fun toString(): String {
        return ("HistoryDate(" +
                "day=$day, " +
                "month=$month, " +
                "dayString=$dayString, " +
                "date=$date, " +
                "isSelected=$isSelected, " +
                "isLoading=$isLoading, " +
                "isDisable=$isDisable" +
                ")")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(day)
            writeString(month)
            writeString(dayString)
            writeString(date)
            // Flags are stored as 1 or 0. On reading, any nonzero int becomes true.
            writeInt(if (isSelected) 1 else 0)
            writeInt(if (isLoading) 1 else 0)
            writeInt(if (isDisable) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HistoryDate> {
        override fun createFromParcel(parcel: Parcel): HistoryDate = HistoryDate(parcel)

        override fun newArray(size: Int): Array<HistoryDate?> = arrayOfNulls(size)
    }
}
