/*
 * Gives last month's courier ranking as a Single from the dashboard repository.
 */
package score

import app.scoreboard.RankPreviousMonth
import core.usecase.SingleUseCase
import io.reactivex.Single
import notification.DashboardRepository

/** Last month's ranking. */
class GetRankPreviousMonthUseCase(private val repository: DashboardRepository) : SingleUseCase<List<RankPreviousMonth>>() {
    /**
     * Comes from the repository's getCourierList.
     */
    override fun buildSingle(): Single<List<RankPreviousMonth>> = repository.getCourierList()
}
