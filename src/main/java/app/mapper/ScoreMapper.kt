/*
 * Converts a score configuration response into a ScoreConfiguration. Codes are resolved to enums
 * with fallbacks, and a signed point label and a sort weight are derived from the response.
 */
package app.mapper

import app.mapping.AbstractMapper
import com.quavivik.services.driver.data.score.entity.ScoreConfigurationDataResponse
import app.scoreboard.RankStatus
import app.scoreboard.ScoreConfiguration
import app.scoreboard.ScoreType
import app.scoreboard.ScoreValue

object ScoreMapper : AbstractMapper<ScoreConfigurationDataResponse, ScoreConfiguration>(){

    /**
     * Fixed ordering weight per score type. The when has no else, so every ScoreType constant has
     * to be listed here.
     */
    private fun toWeight(scoreType: ScoreType) : Int = when (scoreType) {
        ScoreType.ACCEPT_DURATION -> 1
        ScoreType.PICKUP_DURATION ->  2
        ScoreType.DONE_DURATION ->  3
        ScoreType.ACTION -> 4
    }


    override fun mapItem(oldItem: ScoreConfigurationDataResponse): ScoreConfiguration {
        val scoreType = ScoreType.values().find { it.code == oldItem.scoreType } ?: ScoreType.ACTION
        // Non-negative points get a leading plus: -5 gives "-5", 0 gives "+0" and 10 gives "+10".
        // Unknown codes fall back to PICKUP_ACCEPT for scoreValue and DEACTIVE for action, and,
        // above, to ACTION for scoreType.
        return ScoreConfiguration(
                driverScoreConfigId = oldItem.driverScoreConfigId,
                scoreType = scoreType,
                scoreValue = ScoreValue.values().find { it.code == oldItem.scoreValue } ?: ScoreValue.PICKUP_ACCEPT,
                poin = if (oldItem.poin < 0) oldItem.poin.toString() else "+${oldItem.poin}",
                startDate = oldItem.startDate,
                endDate = oldItem.endDate,
                action = RankStatus.values().find { it.value == oldItem.action } ?: RankStatus.DEACTIVE,
                label = oldItem.label,
                sort = toWeight(scoreType)
        )
    }
}
