/*
 * Parcels one month's summary, with its total score and pickup count, together with a per-date
 * list of DateScore values. Both types write their fields in a fixed order, and their Creators
 * read them back in that same order. The list is written as its size followed by each element
 * written inline, with no null marker.
 */
package app.scoreboard

import android.os.Parcel
import android.os.Parcelable

/**
 * data is non-null, so a month with no dates parcels as a count of 0 and is read back as an empty
 * list.
 */
data class ScoreBoardPerMonth(
    val month: String,
    val totalScore: Int,
    val totalPickup: Int,
    val data: List<DateScore>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreBoardPerMonth> = ScoreBoardPerMonthCreator()
    }

    class ScoreBoardPerMonthCreator : Parcelable.Creator<ScoreBoardPerMonth> {
        override fun createFromParcel(source: Parcel): ScoreBoardPerMonth {
            // DateScore here is the nested ScoreBoardPerMonth.DateScore with only date and score, not
            // ScoreBoard.DateScore.
            return ScoreBoardPerMonth(
                month = source.readString()!!,
                totalScore = source.readInt(),
                totalPickup = source.readInt(),
                data = mutableListOf<DateScore>().also { data ->
                    repeat(source.readInt()) { data.add(DateScore.CREATOR.createFromParcel(source)) }
                }
            )
        }

        override fun newArray(size: Int): Array<ScoreBoardPerMonth?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(month)
            writeInt(totalScore)
            writeInt(totalPickup)
            // The count has to come before the elements because the Creator uses it to decide how
            // many DateScore entries to read.
            writeInt(data.size)
            data.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    /**
     * Smallest unit in the layout: a date string followed by an int score.
     */
    data class DateScore(val date: String, val score: Int) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DateScore> = DateScoreCreator()
        }

        class DateScoreCreator : Parcelable.Creator<DateScore> {
            override fun createFromParcel(source: Parcel): DateScore {
                // Reads the date before the score, the same order that writeToParcel uses, and
                // throws if the date string read is null.
                return DateScore(
                    date = source.readString()!!,
                    score = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<DateScore?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(date)
                writeInt(score)
            }
        }
    }
}
