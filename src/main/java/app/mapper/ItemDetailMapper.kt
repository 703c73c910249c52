/*
 * Builds ScoreBoardDetailData from a score detail response, copying shipment id, time and score by
 * position and mapping each detail entry through ItemStatusMapper.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.score.ScoreBoardDetailDataResponse
import app.scoreboard.ScoreBoardDetailData

object ItemDetailMapper :
	AbstractMapper<ScoreBoardDetailDataResponse, ScoreBoardDetailData>() {

	override fun mapItem(oldItem: ScoreBoardDetailDataResponse): ScoreBoardDetailData =
		ScoreBoardDetailData(
			oldItem.shipmentId,
			oldItem.dateTime,
			oldItem.score,
			data = ItemStatusMapper.mapAll(oldItem.detail)
		)
}
