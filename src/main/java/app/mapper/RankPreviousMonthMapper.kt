package app.mapper

import app.mapping.AbstractMapper
import app.score.RankListPreviousMonthResponse
import app.scoreboard.RankPreviousMonth

object RankPreviousMonthMapper :
	AbstractMapper<RankListPreviousMonthResponse, RankPreviousMonth>() {

	/**
	 * topScore goes straight to RankDataMapper.mapAll, while month and year are copied positionally.
	 */
	override fun mapItem(oldItem: RankListPreviousMonthResponse): RankPreviousMonth =
		RankPreviousMonth(
			oldItem.month,
			oldItem.year,
			topScore = RankDataMapper.mapAll(oldItem.topScore)
		)
}
