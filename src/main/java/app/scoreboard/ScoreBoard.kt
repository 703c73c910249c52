/*
 * Turns a driver's score summary into an Android Parcel and back. Each type writes its fields in a
 * fixed order in writeToParcel, and its Creator reads them back in exactly that order, so the two
 * methods of a type must change together. Nested values are written inline through their own
 * writeToParcel. Lists are written as a count followed by that many elements, and only the
 * nullable data list has an extra 1 or 0 marker ahead of its count.
 */
package app.scoreboard

import android.os.Parcel
import android.os.Parcelable

/**
 * Root of the parcel layout: driver fields, totalScore, ranking, the marked data list, then the
 * charts list. A null data comes back as null after a round trip, while charts can only come back
 * empty, never null.
 */
data class ScoreBoard(
    val driver: Driver,
    val totalScore: Int,
    val ranking: Int,
    val data: List<ScoreYear>?,
    val charts: List<DailyScore>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScoreBoard> = ScoreBoardCreator()
    }

    class ScoreBoardCreator : Parcelable.Creator<ScoreBoard> {
        override fun createFromParcel(source: Parcel): ScoreBoard {
            // Driver comes first because writeToParcel writes it first; its Creator consumes one
            // int and four strings, which leaves the read position at totalScore.
            val driver = Driver.CREATOR.createFromParcel(source)
            val totalScore = source.readInt()
            val ranking = source.readInt()
            // Reads the marker: 0 gives a null list and no count is read, while any other value is
            // followed by a count, so a marker of 1 and a count of 2 read two ScoreYear entries.
            val data = source.readInt().takeIf { it != 0 }?.let {
                mutableListOf<ScoreYear>().also { list ->
                    repeat(source.readInt()) { list.add(ScoreYear.CREATOR.createFromParcel(source)) }
                }
            }
            val charts = mutableListOf<DailyScore>()
            // charts has no marker, so a count of 0 yields an empty list.
            repeat(source.readInt()) { charts.add(DailyScore.CREATOR.createFromParcel(source)) }
            return ScoreBoard(driver, totalScore, ranking, data, charts)
        }

        override fun newArray(size: Int): Array<ScoreBoard?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            driver.writeToParcel(this, flags)
            writeInt(totalScore)
            writeInt(ranking)
            // 1 marks a present list, 0 a null one
            data?.apply {
                writeInt(1)
                writeInt(size)
                // this@with names the Parcel, because inside apply this is the list.
                forEach { it.writeToParcel(this@with, flags) }
            } ?: writeInt(0)
            writeInt(charts.size)
            charts.forEach { it.writeToParcel(this, flags) }
        }
    }

    data class DailyScore(
        val date: String,
        val score: Int,
        val transformation: TrendType,
        val isCurrentMonth: Boolean
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DailyScore> = DailyScoreCreator()
        }

        class DailyScoreCreator : Parcelable.Creator<DailyScore> {
            override fun createFromParcel(source: Parcel): DailyScore {
                // valueOf rebuilds the enum from the name that writeToParcel wrote and throws
                // IllegalArgumentException for a name that is not a TrendType constant;
                // readString()!! throws if the string read is null.
                return DailyScore(
                    date = source.readString()!!,
                    score = source.readInt(),
                    transformation = TrendType.valueOf(source.readString()!!),
                    isCurrentMonth = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DailyScore?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(date)
                writeInt(score)
                writeString(transformation.name)
                // The boolean travels as an int, 1 for true and 0 for false, and the reader treats
                // any nonzero value as true.
                writeInt(if (isCurrentMonth) 1 else 0)
            }
        }
    }

    data class ScoreYear(
        val year: String,
        val scores: List<DailyScore>
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ScoreYear> = ScoreYearCreator()
        }

        class ScoreYearCreator : Parcelable.Creator<ScoreYear> {
            override fun createFromParcel(source: Parcel): ScoreYear {
                // Reads the year, then a count, then that many DailyScore entries, matching the
                // write order below; this count has no null marker.
                return ScoreYear(
                    year = source.readString()!!,
                    scores = mutableListOf<DailyScore>().also { scores ->
                        repeat(source.readInt()) { scores.add(DailyScore.CREATOR.createFromParcel(source)) }
                    }
                )
            }

            override fun newArray(size: Int): Array<ScoreYear?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(year)
                writeInt(scores.size)
                scores.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    data class Driver(
        val courierId: Int,
        val courierName: String,
        val courierOrigin: String,
        val courierPhone: String,
        val courierTypeValid: String
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Driver> = DriverCreator()
        }

        class DriverCreator : Parcelable.Creator<Driver> {
            override fun createFromParcel(source: Parcel): Driver {
                // Reads one int and then four strings in the order writeToParcel writes them,
                // asserting each string non-null.
                return Driver(
                    courierId = source.readInt(),
                    courierName = source.readString()!!,
                    courierOrigin = source.readString()!!,
                    courierPhone = source.readString()!!,
                    courierTypeValid = source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Driver?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(courierId)
                writeString(courierName)
                writeString(courierOrigin)
                writeString(courierPhone)
                writeString(courierTypeValid)
            }
        }
    }
}
