/*
 * Parcels one shipment's score entry together with its list of ScoreBoardDetailDataShipment rows,
 * which are written inline after their count.
 */
package app.scoreboard

import android.os.Parcel
import android.os.Parcelable

/**
 * isExpand is mutable and is written to the parcel, so the expanded state it held at write time
 * comes back after a round trip instead of resetting to the false default.
 */
data class ScoreBoardDetailData(
    val shipmentId: String,
    val dateTime: String,
    val score: Int,
    var isExpand: Boolean = false,
    val data: List<ScoreBoardDetailDataShipment>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreBoardDetailData> = ScoreBoardDetailDataCreator()
    }

    class ScoreBoardDetailDataCreator : Parcelable.Creator<ScoreBoardDetailData> {
        override fun createFromParcel(source: Parcel): ScoreBoardDetailData {
            // Fields are read in the order writeToParcel writes them. data has no null marker, so
            // a count of 0 gives an empty list.
            return ScoreBoardDetailData(
                shipmentId = source.readString()!!,
                dateTime = source.readString()!!,
                score = source.readInt(),
                isExpand = source.readInt() != 0,
                data = mutableListOf<ScoreBoardDetailDataShipment>().also { data ->
                    repeat(source.readInt()) { data.add(ScoreBoardDetailDataShipment.CREATOR.createFromParcel(source)) }
                }
            )
        }

        override fun newArray(size: Int): Array<ScoreBoardDetailData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(shipmentId)
            writeString(dateTime)
            writeInt(score)
            writeInt(if (isExpand) 1 else 0)
            writeInt(data.size)
            data.forEach {
                it.writeToParcel(this@with, flags)
            }
        }
    }
}
