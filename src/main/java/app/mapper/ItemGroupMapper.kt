package app.mapper

import app.mapping.AbstractMapper
import app.score.RankListPreviousMonthResponse
import app.scoreboard.RankPreviousMonth

object ItemGroupMapper :
	AbstractMapper<RankListPreviousMonthResponse, RankPreviousMonth>() {

	/**
	 * topScore goes straight to ItemMapper.mapAll, while month and year are copied positionally.
	 */
	override fun mapItem(oldItem: RankListPreviousMonthResponse): RankPreviousMonth =
		RankPreviousMonth(
			oldItem.month,
			oldItem.year,
			topScore = ItemMapper.mapAll(oldItem.topScore)
		)
}
