package app.mapper

import app.mapping.AbstractMapper
import app.score.ScoreConfigurationDataResponse
import app.scoreboard.RankStatus
import app.scoreboard.ScoreConfiguration
import app.scoreboard.ScoreType
import app.scoreboard.ScoreValue

object ScoreMapper : AbstractMapper<ScoreConfigurationDataResponse, ScoreConfiguration>(){

    /**
     * ScoreType ordering for display. The when is exhaustive, so a new ScoreType will not compile
     * until it gets a weight.
     */
    private fun toWeight(scoreType: ScoreType) : Int = when (scoreType) {
        ScoreType.ACCEPT_DURATION -> 1
        ScoreType.PICKUP_DURATION ->  2
        ScoreType.DONE_DURATION ->  3
        ScoreType.ACTION -> 4
    }


    override fun mapItem(oldItem: ScoreConfigurationDataResponse): ScoreConfiguration {
        // Unknown codes fall back to ACTION, which then also gets weight 4.
        val scoreType = ScoreType.values().find { it.code == oldItem.scoreType } ?: ScoreType.ACTION
        // Zero and positive points get a plus sign: 5 gives "+5", 0 gives "+0", -3 gives "-3".
        return ScoreConfiguration(
                id = oldItem.driverScoreConfigId,
                scoreType = scoreType,
                scoreValue = ScoreValue.values().find { it.code == oldItem.scoreValue } ?: ScoreValue.PICKUP_ACCEPT,
                points = if (oldItem.points < 0) oldItem.points.toString() else "+${oldItem.points}",
                startDate = oldItem.startDate,
                endDate = oldItem.endDate,
                status = RankStatus.values().find { it.value == oldItem.action } ?: RankStatus.DEACTIVE,
                label = oldItem.label,
                weight = toWeight(scoreType)
        )
    }
}
