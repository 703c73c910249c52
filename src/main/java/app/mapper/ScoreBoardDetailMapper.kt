/*
 * Maps one day's scoreboard response to ScoreBoardDetail, copying day, date and total score and
 * mapping the detail entries through ItemDetailMapper.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.score.ScoreBoardDetailResponse
import app.scoreboard.ScoreBoardDetail

object ScoreBoardDetailMapper : AbstractMapper<ScoreBoardDetailResponse, ScoreBoardDetail>() {

    /**
     * A null data list stays null here instead of becoming an empty list.
     */
    override fun mapItem(oldItem: ScoreBoardDetailResponse): ScoreBoardDetail = ScoreBoardDetail(
        day = oldItem.day,
        date = oldItem.date,
        totalScore = oldItem.totalScore,
        data = oldItem.data?.let { ItemDetailMapper.mapAll(it) }
    )
}
