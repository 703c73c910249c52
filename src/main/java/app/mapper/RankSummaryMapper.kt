package app.mapper

import app.mapping.AbstractMapper
import app.score.RankListResponse
import app.scoreboard.RankSummary

object RankSummaryMapper :
	AbstractMapper<RankListResponse, RankSummary>() {

	/**
	 * A null data list stays null rather than becoming empty, and its entries map through
	 * RankDataMapper.
	 */
	override fun mapItem(oldItem: RankListResponse): RankSummary = RankSummary(
		oldItem.courierId,
		oldItem.courierName,
		oldItem.totalScore,
		oldItem.rank,
		oldItem.rankDate,
		oldItem.data?.let { RankDataMapper.mapAll(it) }
	)
}
