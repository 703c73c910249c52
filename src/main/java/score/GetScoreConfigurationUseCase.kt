/*
 * Gives the scored activities and their points as a Single.
 */
package score

import app.scoreboard.ScoreConfiguration
import core.usecase.SingleUseCase
import io.reactivex.Single
import notification.DashboardRepository

/** The scored activities and their points. */
class GetScoreConfigurationUseCase(private val repository: DashboardRepository) : SingleUseCase<List<ScoreConfiguration>>() {
    /**
     * Comes from the repository's getTaskList.
     */
    override fun buildSingle(): Single<List<ScoreConfiguration>> = repository.getTaskList()
}
