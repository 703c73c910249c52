package score

import app.scoreboard.ScoreBoard
import core.usecase.SingleUseCase
import io.reactivex.Single
import notification.DashboardRepository

/** The courier's score board summary (the months and their points). */
class GetScoreBoardMonthsUseCase(private val repository: DashboardRepository) : SingleUseCase<ScoreBoard>() {
    override fun buildSingle(): Single<ScoreBoard> = repository.getDashboardSummary().map { it!! }
}
