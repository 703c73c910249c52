/*
 * Parcels one day's score detail: day, date and total, followed by an optional list of
 * ScoreBoardDetailData entries that are written inline through their own writeToParcel.
 */
package app.scoreboard

import android.os.Parcel
import android.os.Parcelable

data class ScoreBoardDetail(
    val day: String,
    val date: String,
    val totalScore: Int,
    val data: List<ScoreBoardDetailData>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreBoardDetail> = ScoreBoardDetailCreator()
    }

    class ScoreBoardDetailCreator : Parcelable.Creator<ScoreBoardDetail> {
        override fun createFromParcel(source: Parcel): ScoreBoardDetail {
            // Reads in write order. For data, a marker of 0 yields null, and any other value is
            // followed by a count, so 1 then 3 reads three entries.
            return ScoreBoardDetail(
                day = source.readString()!!,
                date = source.readString()!!,
                totalScore = source.readInt(),
                data = source.readInt().takeIf { it != 0 }?.let {
                    mutableListOf<ScoreBoardDetailData>().also { data ->
                        repeat(source.readInt()) { data.add(ScoreBoardDetailData.CREATOR.createFromParcel(source)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ScoreBoardDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(day)
            writeString(date)
            writeInt(totalScore)
            // 1 marks a present list, 0 a null one
            data?.apply {
                writeInt(1)
                writeInt(size)
                forEach {
                    // this@with is the Parcel here, because inside apply this refers to the list.
                    it.writeToParcel(this@with, flags)
                }
            } ?: writeInt(0)
        }
    }
}
