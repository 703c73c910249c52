/*
 * Scoreboard configuration entry that pairs a score type and value with points, a date range, a
 * rank action, a label and a sort position. It can be compared, hashed and printed across all nine
 * fields, and it can be passed through an Android Parcel. The parcel code writes enums by their
 * constant names and rebuilds them with valueOf on the way back.
 */
package app.scoreboard

import android.os.Parcel
import android.os.Parcelable

data class ScoreConfiguration(
        val driverScoreConfigId: Int,
        val scoreType: ScoreType,
        val scoreValue: ScoreValue,
        val poin: String,
        val startDate: String,
        val endDate: String,
        val action: RankStatus,
        val label: String,
        val sort: Int
): Parcelable {
        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Compares all nine properties in declaration order and stops at the first mismatch, so
         * two entries are equal only when every field matches.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ScoreConfiguration) return false

                if (driverScoreConfigId != other.driverScoreConfigId) return false
                if (scoreType != other.scoreType) return false
                if (scoreValue != other.scoreValue) return false
                if (poin != other.poin) return false
                if (startDate != other.startDate) return false
                if (endDate != other.endDate) return false
                if (action != other.action) return false
                if (label != other.label) return false
                if (sort != other.sort) return false

                return true
        }

        /**
         * Builds the usual 31-multiplier hash over the same fields that equals checks, so equal
         * entries always hash alike; e.g. id 1 gives result 1, then 31*1 plus the scoreType hash,
         * and so on.
         */
        override fun hashCode(): Int {
                var result = driverScoreConfigId
                result = 31 * result + scoreType.hashCode()
                result = 31 * result + scoreValue.hashCode()
                result = 31 * result + poin.hashCode()
                result = 31 * result + startDate.hashCode()
                result = 31 * result + endDate.hashCode()
                result = 31 * result + action.hashCode()
                result = 31 * result + label.hashCode()
                result = 31 * result + sort
                return result
        }

        override fun toString(): String {
                return "ScoreConfiguration(driverScoreConfigId=$driverScoreConfigId, scoreType=$scoreType, " +
                        "scoreValue=$scoreValue, poin=$poin, startDate=$startDate, endDate=$endDate, " +
                        "action=$action, label=$label, sort=$sort)"
        }

        /**
         * The write order here must match the read order in createFromParcel exactly; swapping two
         * writeString calls would silently put values into the wrong fields.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.apply {
                        writeInt(driverScoreConfigId)
                        // Enums are written by constant name, not by their code string, so
                        // renaming a constant breaks reading of parcels written before the rename.
                        writeString(scoreType.name)
                        writeString(scoreValue.name)
                        writeString(poin)
                        writeString(startDate)
                        writeString(endDate)
                        writeString(action.name)
                        writeString(label)
                        writeInt(sort)
                }
        }

        companion object {
                /**
                 * Rebuilds an entry in the same order it was written. valueOf throws
                 * IllegalArgumentException for an unknown constant name, and each !! throws if a
                 * string read back as null.
                 */
                @JvmField val CREATOR = object : Parcelable.Creator<ScoreConfiguration> {
                        override fun createFromParcel(parcel: Parcel): ScoreConfiguration {
                                parcel.run {
                                        return ScoreConfiguration(readInt(), ScoreType.valueOf(readString()!!),
                                                ScoreValue.valueOf(readString()!!), readString()!!,
                                                readString()!!, readString()!!,
                                                RankStatus.valueOf(readString()!!), readString()!!, readInt())
                                }
                        }

                        // Gives Android an array of nulls of the requested size for parcelled
                        // arrays.
                        override fun newArray(size: Int): Array<ScoreConfiguration?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
