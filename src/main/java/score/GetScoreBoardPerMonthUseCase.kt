/*
 * Gives one month's score summary, for the month last set, as a Single.
 */
package score

import app.scoreboard.ScoreBoardPerMonth
import core.usecase.SingleUseCase
import io.reactivex.Single
import notification.DashboardRepository

/** One month's score summary; setMonth runs before execute. */
class GetScoreBoardPerMonthUseCase(private val repository: DashboardRepository) : SingleUseCase<ScoreBoardPerMonth>() {
    /**
     * Empty until setMonth runs, so an earlier build asks the repository for an empty month.
     */
    private var month = ""

    fun setMonth(month: String) {
        this.month = month
    }

    override fun buildSingle(): Single<ScoreBoardPerMonth> = repository.getSummaryByDate(month)
}
