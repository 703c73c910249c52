/*
 * Converts a shipment score response into the scoreboard detail model, copying dateTime, score and
 * isApplicable unchanged.
 */
package app.mapper

import app.mapping.AbstractMapper
import app.score.ScoreBoardDetailDataShipmentResponse
import app.scoreboard.ScoreBoardDetailDataShipment
import app.scoreboard.ScoreType
import app.scoreboard.ScoreValue

object ItemStatusMapper : AbstractMapper<ScoreBoardDetailDataShipmentResponse, ScoreBoardDetailDataShipment>() {

    override fun mapItem(oldItem: ScoreBoardDetailDataShipmentResponse): ScoreBoardDetailDataShipment =
        ScoreBoardDetailDataShipment(
            dateTime = oldItem.dateTime,
            scoreType = ScoreType.values().firstOrNull { it.code == oldItem.scoreType } ?: ScoreType.ACTION,
            rules = ScoreValue.values().firstOrNull { it.code == oldItem.rules } ?: ScoreValue.PICKUP_ACCEPT,
            score = oldItem.score,
            isApplicable = oldItem.isApplicable
        )
}
