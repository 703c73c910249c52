/*
 * Maps a month's scoreboard response to ScoreBoardPerMonth: month, total score and pickup count
 * are copied, and the nested DateScoreMapper maps the data list one entry at a time.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.score.ScoreBoardPerMonthResponse
import app.scoreboard.ScoreBoardPerMonth

/**
 * Month totals plus per-date scores.
 */
object ScoreBoardPerMonthMapper : AbstractMapper<ScoreBoardPerMonthResponse, ScoreBoardPerMonth>(){
    /**
     * data goes straight to mapAll, with no null guard like the one in ScoreBoardDetailMapper.
     */
    override fun mapItem(oldItem: ScoreBoardPerMonthResponse): ScoreBoardPerMonth = ScoreBoardPerMonth(
            month = oldItem.month,
            totalScore = oldItem.totalScore,
            totalPickup = oldItem.totalPickup,
            data = DateScoreMapper.mapAll(oldItem.data)
    )

    /**
     * Per-date items keep response order; nothing is sorted here, unlike ScheduleMapper.
     */
    object DateScoreMapper : AbstractMapper<ScoreBoardPerMonthResponse.Data, ScoreBoardPerMonth.DateScore>(){
        // Copies only date and score, so each Data entry yields exactly one DateScore.
        override fun mapItem(oldItem: ScoreBoardPerMonthResponse.Data): ScoreBoardPerMonth.DateScore = ScoreBoardPerMonth.DateScore(
                date = oldItem.date,
                score = oldItem.score
        )
    }
}
