/*
 * Copies courier id, name, total score and rank by position from a rank list entry into RankData.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.score.RankListDataResponse
import app.scoreboard.RankData

object RankDataMapper : AbstractMapper<RankListDataResponse, RankData>() {

	override fun mapItem(oldItem: RankListDataResponse): RankData = RankData(
		oldItem.courierId,
		oldItem.courierName,
		oldItem.totalScore,
		oldItem.rank
	)
}
