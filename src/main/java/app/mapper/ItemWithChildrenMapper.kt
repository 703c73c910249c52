package app.mapper

import app.mapping.AbstractMapper
import app.score.RankListResponse
import app.scoreboard.RankSummary

object ItemWithChildrenMapper :
	AbstractMapper<RankListResponse, RankSummary>() {

	/**
	 * A null data list stays null rather than becoming empty, and its entries map through
	 * ItemMapper.
	 */
	override fun mapItem(oldItem: RankListResponse): RankSummary = RankSummary(
		oldItem.courierId,
		oldItem.courierName,
		oldItem.totalScore,
		oldItem.rank,
		oldItem.rankDate,
		oldItem.data?.let { ItemMapper.mapAll(it) }
	)
}
