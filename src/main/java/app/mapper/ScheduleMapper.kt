/*
 * Builds a ScoreBoard from a score board response. The driver header is mapped by
 * ScheduleHeaderMapper. The daily entries are mapped by ScheduleItemMapper twice: once sorted by
 * date for the chart, and once grouped by year for the yearly lists.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.score.ScoreBoardResponse
import app.scoreboard.ScoreBoard
import app.scoreboard.TrendType
import app.util2.DateFormatType
import app.util2.DateUtil

object ScheduleMapper : AbstractMapper<ScoreBoardResponse, ScoreBoard>(){

    object ScheduleHeaderMapper : AbstractMapper<ScoreBoardResponse.Driver, ScoreBoard.Driver>(){
        override fun mapItem(oldItem: ScoreBoardResponse.Driver): ScoreBoard.Driver = ScoreBoard.Driver(
                 courierId = oldItem.courierId,
                 courierName = oldItem.courierName,
                 courierOrigin = oldItem.courierOrigin,
                 courierPhone = oldItem.courierPhone,
                 courierTypeValid = oldItem.courierTypeValid
        )
    }

    object ScheduleItemMapper : AbstractMapper<ScoreBoardResponse.Data, ScoreBoard.DailyScore>() {
        /**
         * The transformation code is compared with each TrendType code; an unknown code is shown
         * as STABLE.
         */
        override fun mapItem(oldItem: ScoreBoardResponse.Data): ScoreBoard.DailyScore = ScoreBoard.DailyScore(
                date = oldItem.date,
                score = oldItem.score,
                transformation = when(oldItem.transformation){
                    TrendType.INCREASE.code -> TrendType.INCREASE
                    TrendType.DECREASE.code -> TrendType.DECREASE
                    TrendType.STABLE.code -> TrendType.STABLE
                    else -> TrendType.STABLE
                },
                isCurrentMonth = oldItem.isCurrentMonth
        )
    }

    override fun mapItem(oldItem: ScoreBoardResponse): ScoreBoard {
        // Keeps years in the order they first appear in the response, since mutableMapOf preserves
        // insertion order. A null year forms its own group.
        val groupedScheduleYear = mutableMapOf<String?, MutableList<ScoreBoardResponse.Data>>()
        var scoreYearCollection: MutableList<ScoreBoard.ScoreYear> = mutableListOf()

        // the first entry belongs to the current month
        oldItem.data.forEachIndexed { index, scheduleItem ->
            if (index == 0)  scheduleItem.isCurrentMonth = true
        }
        // Charts use a date-sorted copy holding the same entry objects. The flag set above
        // therefore still marks the first entry of the original order, not the earliest date.
        val scoreHistories = ScheduleItemMapper.mapAll(oldItem.data.sortedBy {
            it.date
        })
        oldItem.data.forEach {
            val year = DateUtil.formatDateByType(it.date, DateFormatType.DATEONLYYEAR)
            groupedScheduleYear.getOrPut(year){ mutableListOf() }.add(it)
        }

        // Each year group becomes a ScoreYear, and a null key is written as an empty year string.
        // Entries keep their response order inside each year.
        groupedScheduleYear.map { entry ->
            scoreYearCollection.add(
                 ScoreBoard.ScoreYear(
                    year = entry.key ?: "",
                    scores = ScheduleItemMapper.mapAll(entry.value)
                )
            )
        }
        val headerSchedule = ScheduleHeaderMapper.map(oldItem.driver)
        return ScoreBoard(
                driver = headerSchedule,
                totalScore = oldItem.totalScore,
                ranking = oldItem.ranking,
                data = scoreYearCollection,
                charts = scoreHistories
        )
    }

}
