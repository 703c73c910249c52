/*
 * Parcels a single scored line of a shipment, storing its two enum fields by their constant names
 * and its boolean as an int.
 */
package app.scoreboard

import android.os.Parcel
import android.os.Parcelable

data class ScoreBoardDetailDataShipment(
    val dateTime: String,
    val scoreType: ScoreType,
    val rules: ScoreValue,
    val score: Int,
    val isApplicable: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreBoardDetailDataShipment> = ScoreBoardDetailDataShipmentCreator()
    }

    class ScoreBoardDetailDataShipmentCreator : Parcelable.Creator<ScoreBoardDetailDataShipment> {
        override fun createFromParcel(source: Parcel): ScoreBoardDetailDataShipment {
            // valueOf rebuilds scoreType and rules from the names that writeToParcel wrote and
            // throws IllegalArgumentException for an unknown name; isApplicable reads any nonzero
            // int as true.
            return ScoreBoardDetailDataShipment(
                dateTime = source.readString()!!,
                scoreType = ScoreType.valueOf(source.readString()!!),
                rules = ScoreValue.valueOf(source.readString()!!),
                score = source.readInt(),
                isApplicable = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ScoreBoardDetailDataShipment?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(dateTime)
            // Writing name rather than ordinal ties the parcel to the constant names, not to their
            // declaration order.
            writeString(scoreType.name)
            writeString(rules.name)
            writeInt(score)
            writeInt(if (isApplicable) 1 else 0)
        }
    }
}
